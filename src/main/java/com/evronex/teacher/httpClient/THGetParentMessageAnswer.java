/*
 * Message parsing comes from the parent, tagged as the parent-letters answer.
 */
package com.evronex.teacher.httpClient;

/** 获取家长来信 */
class THGetParentMessageAnswer extends THMessageAnswer{
	public THGetParentMessageAnswer() {
		super();
		setType(THHttpRequestType.GET_PARENT_MESSAGE_ANSWER);
	}
}
