/*
 * Reuses the homework-list parsing, tagged as the history-homework answer.
 */
package com.evronex.teacher.httpClient;

class THGetHistoryHomeworkAnswer extends THGetHomeworkAnswer {
	public THGetHistoryHomeworkAnswer() {
		super();
		setType(THHttpRequestType.GET_HISTORY_HOMEWORK_ANSWER);
	}
}
