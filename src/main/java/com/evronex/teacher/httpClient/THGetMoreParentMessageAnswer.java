/*
 * Message parsing comes from the parent, tagged as the more-parent-letters answer.
 */
package com.evronex.teacher.httpClient;

/** 获取更多家长来信 */
class THGetMoreParentMessageAnswer extends THMessageAnswer {
	public THGetMoreParentMessageAnswer() {
		super();
		setType(THHttpRequestType.GET_MORE_PARENT_MESSAGE_ANSWER);
	}
}
