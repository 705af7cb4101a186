/*
 * Builds a student-list request for one class. The token, teacher id and class id are the only
 * parameters sent to the student-list URL.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

/** 获取学生列表 */
class THGetStudentArrayRequest extends WBHttpRequestData {
	public THGetStudentArrayRequest(String accessToken, String teacherId, String classId) {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", accessToken);
		hashMap.put("uid", teacherId);
		hashMap.put("classId", classId);
		setType(THHttpRequestType.GET_STUDENT_ARRAY_REQUEST);
		setRequestUrl("https://www.teacher-platform.example/open/teacher/getstudentlist.shtml");
		setParams(hashMap);
	}
}
