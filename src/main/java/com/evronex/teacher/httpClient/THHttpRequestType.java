/*
 * Defines the integer codes that tag request and answer objects in the teacher client, on top of
 * the base type set it extends. Each request class passes a *_REQUEST code to setType in its
 * constructor, and the matching answer class passes the *_ANSWER code, so a request and its reply
 * can be paired by number. Request codes run from 1 to 26 and answer codes from 101 to 126, with
 * every answer equal to its request plus 100.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestType;

/**
 * Holds only static constants. A new operation should take the next free request number and add
 * 100 for its answer, so both ranges stay unique within this class and the plus-100 pairing keeps
 * holding.
 */
public class THHttpRequestType extends WBHttpRequestType {
	//	登陆请求.
	public static final int LOGIN_REQUEST = 1;
	/**
	 * Example of the pairing: LOGIN_REQUEST 1 gives LOGIN_ANSWER 101. THLoginRequest and
	 * THLoginAnswer set exactly these two values.
	 */
	public static final int LOGIN_ANSWER = 101;

	//	找回密码请求.
	public static final int FIND_PASSWORD_REQUEST = 2;
	public static final int FIND_PASSWORD_ANSWER = 102;

	//	获取老师信息请求.
	public static final int GET_TEACHER_INFO_REQUEST = 3;
	public static final int GET_TEACHER_INFO_ANSWER = 103;

	//	修改用户密码请求.
	public static final int CHANGE_USER_PASSWORD_REQUEST = 4;
	public static final int CHANGE_USER_PASSWORD_ANSWER = 104;

	//	上传老师头像请求.
	public static final int UPLOAD_TEACHER_IMAGE_REQUEST = 5;
	public static final int UPLOAD_TEACHER_IMAGE_ANSWER = 105;

	//	获取作业列表.
	public static final int GET_HOMEWORK_REQUEST = 6;
	public static final int GET_HOMEWORK_ANSWER = 106;

	//	审核作业.
	public static final int CHECK_HOMEWORK_REQUEST = 7;
	public static final int CHECK_HOMEWORK_ANSWER = 107;

	//	删除作业.
	public static final int DELETE_HOMEWORK_REQUEST = 8;
	public static final int DELETE_HOMEWORK_ANSWER = 108;

	//	给作业批注.
	public static final int SEND_HOMEWORK_COMMENT_REQUEST = 9;
	public static final int SEND_HOMEWORK_COMMENT_ANSWER = 109;

	//	获取历史作业.
	public static final int GET_HISTORY_HOMEWORK_REQUEST = 10;
	public static final int GET_HISTORY_HOMEWORK_ANSWER = 110;

	//	获取更多历史作业.
	public static final int GET_MORE_HISTORY_HOMEWORK_REQUEST = 11;
	public static final int GET_MORE_HISTORY_HOMEWORK_ANSWER = 111;

	//	获取历史作业班级排名.
	public static final int GET_HISTORY_HOMEWORK_CLASSRANK_REQUEST = 12;
	public static final int GET_HISTORY_HOMEWORK_CLASSRANK_ANSWER = 112;

	//	获取历史作业统计.
	public static final int GET_HISTORY_HOMEWORK_STATISTIC_REQUEST = 13;
	public static final int GET_HISTORY_HOMEWORK_STATISTIC_ANSWER = 113;

	//	获取历史作业成绩.
	public static final int GET_HISTORY_HOMEWORK_ACHIEVEMENT_REQUEST = 14;
	public static final int GET_HISTORY_HOMEWORK_ACHIEVEMENT_ANSWER = 114;

	//	获取学生列表.
	public static final int GET_STUDENT_ARRAY_REQUEST = 15;
	public static final int GET_STUDENT_ARRAY_ANSWER = 115;

	//	获取家长列表.
	public static final int GET_PARENT_ARRAY_REQUEST = 16;
	public static final int GET_PARENT_ARRAY_ANSWER = 116;

	//	获取班级列表.
	public static final int GET_CLASS_ARRAY_REQUEST = 17;
	public static final int GET_CLASS_ARRAY_ANSWER = 117;

	//	获取家长消息.
	public static final int GET_PARENT_MESSAGE_REQUEST = 18;
	public static final int GET_PARENT_MESSAGE_ANSWER = 118;

	//	获取学生消息.
	public static final int GET_STUDENT_MESSAGE_REQUEST = 19;
	public static final int GET_STUDENT_MESSAGE_ANSWER = 119;

	//	获取通知消息.
	public static final int GET_NOTIFY_MESSAGE_REQUEST = 20;
	public static final int GET_NOTIFY_MESSAGE_ANSWER = 120;

	//	获取家长更多消息.
	public static final int GET_MORE_PARENT_MESSAGE_REQUEST = 21;
	public static final int GET_MORE_PARENT_MESSAGE_ANSWER = 121;

	//	获取学生更多消息.
	public static final int GET_MORE_STUDENT_MESSAGE_REQUEST = 22;
	public static final int GET_MORE_STUDENT_MESSAGE_ANSWER = 122;

	//	获取更多通知消息.
	public static final int GET_MORE_NOTIFY_MESSAGE_REQUEST = 23;
	public static final int GET_MORE_NOTIFY_MESSAGE_ANSWER = 123;

	//	获取反馈消息.
	public static final int GET_FEEDBACK_MESSAGE_REQUEST = 24;
	public static final int GET_FEEDBACK_MESSAGE_ANSWER = 124;

	//	发送消息.
	public static final int SEND_MESSAGE_REQUEST = 25;
	public static final int SEND_MESSAGE_ANSWER = 125;

	//	回复消息.
	public static final int REPLY_MESSAGE_REQUEST = 26;
	/**
	 * REPLY_MESSAGE is the highest pair (26 and 126). THReplyMessageRequest and
	 * THReplyMessageAnswer set these values in their constructors.
	 */
	public static final int REPLY_MESSAGE_ANSWER = 126;
}
