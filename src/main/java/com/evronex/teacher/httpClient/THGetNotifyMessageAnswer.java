/*
 * Message parsing comes from the parent, tagged as the notices answer.
 */
package com.evronex.teacher.httpClient;

/** 获取通知文书 */
class THGetNotifyMessageAnswer extends THMessageAnswer {
	public THGetNotifyMessageAnswer() {
		super();
		setType(THHttpRequestType.GET_NOTIFY_MESSAGE_ANSWER);
	}
}
