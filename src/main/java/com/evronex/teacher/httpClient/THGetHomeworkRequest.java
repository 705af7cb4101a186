/*
 * Builds the current homework-list request. It takes only the access token and teacher id, unlike
 * the history requests, which also send a start time and a page count.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

/** 获取作业 */
class THGetHomeworkRequest extends WBHttpRequestData {
	public THGetHomeworkRequest(String accessToken, String teacherId) {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", accessToken);
		hashMap.put("uid", teacherId);
		setType(THHttpRequestType.GET_HOMEWORK_REQUEST);
		setRequestUrl("https://www.teacher-platform.example/open/teacher/gethomeworklist.shtml");
		setParams(hashMap);
	}
}
