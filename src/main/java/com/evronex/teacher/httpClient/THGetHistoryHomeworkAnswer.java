package com.evronex.teacher.httpClient;

class THGetHistoryHomeworkAnswer extends THGetHomeworkAnswer {
	public THGetHistoryHomeworkAnswer() {
		super();
		setType(110);
	}
}
