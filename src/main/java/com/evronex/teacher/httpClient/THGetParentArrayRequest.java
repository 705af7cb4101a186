package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

/** 助手：获取家长列表 */
class THGetParentArrayRequest extends WBHttpRequestData {
	public THGetParentArrayRequest(String accessToken, String teacherId, String classId) {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", accessToken);
		hashMap.put("uid", teacherId);
		hashMap.put("classId", classId);
		setType(16);
		setRequestUrl("https://www.teacher-platform.example/open/teacher/getparentlist.shtml");
		setParams(hashMap);
	}
}
