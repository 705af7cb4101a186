/*
 * Calls the parent first, so the type set here replaces the parent's tag while the parameters and
 * notice URL stay the same.
 */
package com.evronex.teacher.httpClient;

/** 获取更多通知文书 */
class THGetMoreNotifyMessageRequest extends THGetNotifyMessageRequest {
	public THGetMoreNotifyMessageRequest(String accessToken, String teacherId, int pageNumber, int letterPerPage) {
		super(accessToken, teacherId, pageNumber, letterPerPage);
		setType(THHttpRequestType.GET_MORE_NOTIFY_MESSAGE_REQUEST);
	}
}
