/*
 * Builds the teacher-info request, sending only the access token and teacher id to the info URL,
 * under the teacher-info type tag.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

/** 获取老师个人信息 */
class THGetTeacherInfoRequest extends WBHttpRequestData {
	public THGetTeacherInfoRequest(String accessToken, String teacherId) {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", accessToken);
		hashMap.put("uid", teacherId);
		setType(THHttpRequestType.GET_TEACHER_INFO_REQUEST);
		setRequestUrl("https://www.teacher-platform.example/open/teacher/info.shtml");
		setParams(hashMap);
	}
}
