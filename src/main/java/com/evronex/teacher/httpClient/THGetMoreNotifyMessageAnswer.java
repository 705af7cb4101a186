/*
 * Message parsing comes from the parent, tagged as the more-notices answer.
 */
package com.evronex.teacher.httpClient;

/** 获取更多通知文书 */
class THGetMoreNotifyMessageAnswer extends THMessageAnswer {
	public THGetMoreNotifyMessageAnswer() {
		super();
		setType(THHttpRequestType.GET_MORE_NOTIFY_MESSAGE_ANSWER);
	}
}
