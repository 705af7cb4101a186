/*
 * Message parsing comes from the parent, tagged as the more-student-letters answer.
 */
package com.evronex.teacher.httpClient;

/** 获取更多学生来信 */
class THGetMoreStudentMessageAnswer extends THMessageAnswer {
	public THGetMoreStudentMessageAnswer() {
		super();
		setType(THHttpRequestType.GET_MORE_STUDENT_MESSAGE_ANSWER);
	}
}
