/*
 * Calls the parent first, so the type set here replaces the parent's tag while the parameters and
 * parent-letter URL stay the same.
 */
package com.evronex.teacher.httpClient;

/** 获取更多家长来信 */
class THGetMoreParentMessageRequest extends THGetParentMessageRequest {
	public THGetMoreParentMessageRequest(String accessToken, String teacherId, int pageNumber, int letterPerPage) {
		super(accessToken, teacherId, pageNumber, letterPerPage);
		setType(THHttpRequestType.GET_MORE_PARENT_MESSAGE_REQUEST);
	}
}
