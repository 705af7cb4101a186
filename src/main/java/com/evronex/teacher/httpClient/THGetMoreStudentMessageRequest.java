/*
 * Calls the parent first, so the type set here replaces the parent's tag while the parameters and
 * student-letter URL stay the same.
 */
package com.evronex.teacher.httpClient;

/** 获取更多学生来信 */
class THGetMoreStudentMessageRequest extends THGetStudentMessageRequest {
	public THGetMoreStudentMessageRequest(String accessToken, String teacherId, int pageNumber, int letterPerPage) {
		super(accessToken, teacherId, pageNumber, letterPerPage);
		setType(THHttpRequestType.GET_MORE_STUDENT_MESSAGE_REQUEST);
	}
}
