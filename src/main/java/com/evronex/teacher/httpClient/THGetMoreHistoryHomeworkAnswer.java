package com.evronex.teacher.httpClient;

class THGetMoreHistoryHomeworkAnswer extends THGetHomeworkAnswer {
	public THGetMoreHistoryHomeworkAnswer() {
		super();
		setType(111);
	}
}
