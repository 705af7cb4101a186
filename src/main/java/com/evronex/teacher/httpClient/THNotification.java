/*
 * Lists string keys, one for each operation in THHttpRequestType (including the "more" variants),
 * plus WEB_SERVICE_ERROR_NOTIFICATION, which has no matching request code. Each value is a dotted
 * name under a common teacher prefix. Values don't always mirror their constant names:
 * SEND_HOMEWORK_COMMENT_NOTIFICATION ends in sendHomework, so search for a key by its value rather
 * than by a name derived from the constant.
 */
package com.evronex.teacher.httpClient;

/**
 * Holds only static string constants. Every value must stay unique, because two operations sharing
 * one key could not be told apart by anything that compares these strings.
 */
public class THNotification {
	//	登陆请求.
	public static final String LOGIN_NOTIFICATION = "com.evronex.teacher.login";
	//	找回密码请求.
	public static final String FIND_PASSWORD_NOTIFICATION = "com.evronex.teacher.findPassword";
	//	获取老师信息请求.
	public static final String GET_TEACHER_INFO_NOTIFICATION = "com.evronex.teacher.getTeacherInfo";
	//	修改用户密码请求.
	public static final String CHANGE_USER_PASSWORD_NOTIFICATION = "com.evronex.teacher.changeUserPassword";
	//	上传老师头像请求.
	public static final String UPLOAD_TEACHER_IMAGE_NOTIFICATION = "com.evronex.teacher.uploadTeacherImage";
	//	获取作业.
	public static final String GET_HOMEWORK_NOTIFICATION = "com.evronex.teacher.getHomework";
	//	审核作业.
	public static final String CHECK_HOMEWORK_NOTIFICATION = "com.evronex.teacher.checkHomework";
	//	删除作业.
	public static final String DELETE_HOMEWORK_NOTIFICATION = "com.evronex.teacher.deleteHomework";
	//	给作业批注.
	public static final String SEND_HOMEWORK_COMMENT_NOTIFICATION = "com.evronex.teacher.sendHomework";
	//	获取历史作业.
	public static final String GET_HISTORY_HOMEWORK_NOTIFICATION = "com.evronex.teacher.getHistoryHomework";
	//	获取更多历史作业.
	public static final String GET_MORE_HISTORY_HOMEWORK_NOTIFICATION = "com.evronex.teacher.getMoreHistoryHomework";
	//	获取历史作业班级排名.
	public static final String GET_HISTORY_HOMEWORK_CLASSRANK_NOTIFICATION = "com.evronex.teacher.getHistoryHomeworkClassRank";
	//	获取历史作业统计.
	public static final String GET_HISTORY_HOMEWORK_STATISTIC_NOTIFICATION = "com.evronex.teacher.getHistoryHomeworkStatistic";
	//	获取历史作业成绩.
	public static final String GET_HISTORY_HOMEWORK_ACHIEVEMENT_NOTIFICATION = "com.evronex.teacher.getHistoryHomeworkAchievement";
	//	获取学生列表.
	public static final String GET_STUDENT_ARRAY_NOTIFICATION = "com.evronex.teacher.getStudentArray";
	//	获取家长列表.
	public static final String GET_PARENT_ARRAY_NOTIFICATION = "com.evronex.teacher.getParentArray";
	//	获取班级列表.
	public static final String GET_CLASS_ARRAY_NOTIFICATION = "com.evronex.teacher.getClassArray";
	//	获取家长消息.
	public static final String GET_PARENT_MESSAGE_NOTIFICATION = "com.evronex.teacher.getParentMessage";
	//	获取学生消息.
	public static final String GET_STUDENT_MESSAGE_NOTIFICATION = "com.evronex.teacher.getStudentMessage";
	//	获取通知消息.
	public static final String GET_NOTIFY_MESSAGE_NOTIFICATION = "com.evronex.teacher.getNotifyMessage";
	//	获取家长更多消息.
	public static final String GET_MORE_PARENT_MESSAGE_NOTIFICATION = "com.evronex.teacher.getMoreParentMessage";
	//	获取学生更多消息.
	public static final String GET_MORE_STUDENT_MESSAGE_NOTIFICATION = "com.evronex.teacher.getMoreStudentMessage";
	//	获取更多通知消息.
	public static final String GET_MORE_NOTIFY_MESSAGE_NOTIFICATION = "com.evronex.teacher.getMoreNotifyMessage";
	//	获取反馈消息.
	public static final String GET_FEEDBACK_MESSAGE_NOTIFICATION = "com.evronex.teacher.getFeedbackMessage";
	//	发送消息.
	public static final String SEND_MESSAGE_NOTIFICATION = "com.evronex.teacher.sendMessage";
	//	回复消息.
	public static final String REPLY_MESSAGE_NOTIFICATION = "com.evronex.teacher.replyMessage";


	//	网络错误.
	public static final String WEB_SERVICE_ERROR_NOTIFICATION = "com.evronex.teacher.webError";
}
