/*
 * Builds a paged notice request: the token, teacher id, page number and per-page count, sent as
 * text. The per-page count goes under messageCountPerPage, while the parent and student letter
 * requests send it as letterPerPage. Its subclass reuses it for further pages.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

/** 获取通知文书 */
class THGetNotifyMessageRequest extends WBHttpRequestData {
	public THGetNotifyMessageRequest(String accessToken, String teacherId, int pageNumber, int letterPerPage) {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", accessToken);
		hashMap.put("uid", teacherId);
		hashMap.put("pageNumber", Integer.toString(pageNumber));
		hashMap.put("messageCountPerPage", Integer.toString(letterPerPage));
		setType(THHttpRequestType.GET_NOTIFY_MESSAGE_REQUEST);
		setRequestUrl("https://www.teacher-platform.example/open/teacher/getnotice.shtml");
		setParams(hashMap);
	}
}
