/*
 * Builds the request for one class's ranking on one homework. The token, teacher id, class id and
 * homework id become the parameters sent to the class-rank URL, and the type tag marks which
 * request this is.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

/** 获取历史作业班级成绩 */
class THGetHistoryHomeworkClassRankRequest extends WBHttpRequestData {
	public THGetHistoryHomeworkClassRankRequest(String accessToken, String teacherId, String classId, String homeworkId) {
		Map<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("token", accessToken);
		hashMap.put("uid", teacherId);
		hashMap.put("classId", classId);
		hashMap.put("homeworkId", homeworkId);
		setType(THHttpRequestType.GET_HISTORY_HOMEWORK_CLASSRANK_REQUEST);
		setRequestUrl("https://www.teacher-platform.example/open/teacher/gethomeworkdetailstudentrank.shtml");
		setParams(hashMap);
	}
}
