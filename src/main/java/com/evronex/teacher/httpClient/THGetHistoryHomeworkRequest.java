/*
 * Builds a history-homework list request. The token, teacher id, start time and page count become
 * string parameters for the history-list URL. pageCount is sent as decimal text, so 20 is sent as
 * "20".
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

/** 获取历史作业 */
class THGetHistoryHomeworkRequest extends WBHttpRequestData {
	public THGetHistoryHomeworkRequest(String accessToken, String teacherId, String startTime, int pageCount) {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", accessToken);
		hashMap.put("uid", teacherId);
		hashMap.put("startTime", startTime);
		hashMap.put("pageCount", Integer.toString(pageCount));
		setType(THHttpRequestType.GET_HISTORY_HOMEWORK_REQUEST);
		setRequestUrl("https://www.teacher-platform.example/open/teacher/gethomeworkhistorylist.shtml");
		setParams(hashMap);
	}
}
