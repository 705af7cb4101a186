/*
 * Builds the delete-homework request with token, uid and homeworkId. These are the same three
 * parameters the check-homework request sends; only the type and the endpoint URL differ.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

class THDeleteHomeworkRequest extends WBHttpRequestData {
    
    public THDeleteHomeworkRequest(String accessToken, String teacherId, String homeworkId) {
        Map<String, String> hashMap = new HashMap<String, String>(); 
        
        hashMap.put("token",accessToken);
        hashMap.put("uid",teacherId);
        hashMap.put("homeworkId",homeworkId);
        
        setType(THHttpRequestType.DELETE_HOMEWORK_REQUEST);        
        setRequestUrl("https://www.homework-site.example/open/teacher/deletehomework.shtml"); 
		setParams(hashMap);
    }
}
