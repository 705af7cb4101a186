/*
 * Message parsing comes from the parent, tagged as the student-letters answer.
 */
package com.evronex.teacher.httpClient;

/** 获取学生来信 */
class THGetStudentMessageAnswer extends THMessageAnswer{
	public THGetStudentMessageAnswer() {
		super();
		setType(THHttpRequestType.GET_STUDENT_MESSAGE_ANSWER);
	}
}
