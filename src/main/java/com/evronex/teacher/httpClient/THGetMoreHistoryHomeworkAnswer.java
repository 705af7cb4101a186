/*
 * Same homework-list parsing as its parent, tagged as the more-history answer.
 */
package com.evronex.teacher.httpClient;

class THGetMoreHistoryHomeworkAnswer extends THGetHomeworkAnswer {
	public THGetMoreHistoryHomeworkAnswer() {
		super();
		setType(THHttpRequestType.GET_MORE_HISTORY_HOMEWORK_ANSWER);
	}
}
