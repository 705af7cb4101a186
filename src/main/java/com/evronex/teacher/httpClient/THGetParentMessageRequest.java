/*
 * Builds a paged parent-letter request from the token, the teacher id, and the page number and
 * letters per page as decimal text. For example, page 2 with 10 per page sends "2" and "10". Its
 * subclass reuses it for further pages.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

/** 获取家长来信 */
class THGetParentMessageRequest extends WBHttpRequestData {
	public THGetParentMessageRequest(String accessToken, String teacherId, int pageNumber, int letterPerPage) {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", accessToken);
		hashMap.put("uid", teacherId);
		hashMap.put("pageNumber", Integer.toString(pageNumber));
		hashMap.put("letterPerPage", Integer.toString(letterPerPage));
		setType(THHttpRequestType.GET_PARENT_MESSAGE_REQUEST);
		setRequestUrl("https://www.teacher-platform.example/open/teacher/getparentletter.shtml");
		setParams(hashMap);
	}
}
