/*
 * Holds the absolute HTTPS endpoint addresses that request classes hand to setRequestUrl, one
 * constant per server operation, all on one host and all ending in .shtml. Login and password
 * recovery sit one path level above the others, which share a teacher sub-path. Constant names
 * don't always match the type names: THUploadTeacherImageRequest pairs
 * UPLOAD_TEACHER_IMAGE_REQUEST with UPLOAD_USER_IMAGE_REQUEST_URL.
 */
package com.evronex.teacher.httpClient;

/**
 * Each request class reads its URL once, in its constructor. Changing a path here therefore
 * changes every request object built afterwards, while objects already built keep the address they
 * copied.
 */
public class THHttpRequestURL {
	//	登陆地址.
	public static final String LOGIN_REQUEST_URL = "https://www.school-app.example/open/login.shtml";
	//	找回密码地址.
	public static final String FIND_PASSWORD_REQUEST_URL = "https://www.school-app.example/open/recoverpwd.shtml";
	//	获取老师信息地址.
	public static final String GET_TEACHER_INFO_REQUEST_URL = "https://www.school-app.example/open/teacher/info.shtml";
	//	修改用户密码地址.
	public static final String CHANGE_USER_PASSWORD_REQUEST_URL = "https://www.school-app.example/open/teacher/updatepwd.shtml";
	//	上传老师头像地址.
	public static final String UPLOAD_USER_IMAGE_REQUEST_URL = "https://www.school-app.example/open/teacher/updateimg.shtml";
	//	获取作业列表.
	public static final String GET_HOMEWORK_REQUEST_URL = "https://www.school-app.example/open/teacher/gethomeworklist.shtml";
	//	审核作业.
	public static final String CHECK_HOMEWORK_REQUEST_URL = "https://www.school-app.example/open/teacher/checkhomework.shtml";
	//	删除作业.
	public static final String DELETE_HOMEWORK_REQUEST_URL = "https://www.school-app.example/open/teacher/deletehomework.shtml";
	//	给作业批注.
	public static final String SEND_HOMEWORK_COMMENT_REQUEST_URL = "https://www.school-app.example/open/teacher/savenote.shtml";
	//	获取历史作业.
	public static final String GET_HISTORY_HOMEWORK_REQUEST_URL = "https://www.school-app.example/open/teacher/gethomeworkhistorylist.shtml";
	//	获取历史作业成绩排名.
	public static final String GET_HISTORY_HOMEWORK_CLASSRANK_REQUEST_URL = "https://www.school-app.example/open/teacher/gethomeworkdetailstudentrank.shtml";
	//	获取历史作业统计.
	public static final String GET_HISTORY_HOMEWORK_STATISTIC_REQUEST_URL = "https://www.school-app.example/open/teacher/gethomeworkdetailclasstotal.shtml";
	//	获取历史作业成绩.
	public static final String GET_HISTORY_HOMEWORK_ACHIEVEMENT_REQUEST_URL = "https://www.school-app.example/open/teacher/gethomeworkdetailstudenttotal.shtml";
	//	获取学生列表.
	public static final String GET_STUDENT_ARRAY_REQUEST_URL = "https://www.school-app.example/open/teacher/getstudentlist.shtml";
	//	获取家长列表.
	public static final String GET_PARENT_ARRAY_REQUEST_URL = "https://www.school-app.example/open/teacher/getparentlist.shtml";
	//	获取班级列表.
	public static final String GET_CLASS_ARRAY_REQUEST_URL = "https://www.school-app.example/open/teacher/getclasslist.shtml";
	//	获取家长消息.
	public static final String GET_PARENT_MESSAGE_REQUEST_URL = "https://www.school-app.example/open/teacher/getparentletter.shtml";
	//	获取学生消息.
	public static final String GET_STUDENT_MESSAGE_REQUEST_URL = "https://www.school-app.example/open/teacher/getstudentletter.shtml";
	//	获取通知消息.
	public static final String GET_NOTIFY_MESSAGE_REQUEST_URL = "https://www.school-app.example/open/teacher/getnotice.shtml";
	//	获取反馈消息.
	public static final String GET_FEEDBACK_MESSAGE_REQUEST_URL = "https://www.school-app.example/open/teacher/getreply.shtml";
	//	发送消息.
	public static final String SEND_MESSAGE_REQUEST_URL = "https://www.school-app.example/open/teacher/sendletter.shtml";
	//	回复消息.
	public static final String REPLY_MESSAGE_REQUEST_URL = "https://www.school-app.example/open/teacher/sendreply.shtml";
}
