/*
 * Builds the history homework achievement request from the token, the teacher id as uid, a classId
 * and a homeworkId. It sets the type and the gethomeworkdetailstudenttotal endpoint with these
 * four parameters.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

class THGetHistoryHomeworkAchievementRequest extends WBHttpRequestData {
    
    public THGetHistoryHomeworkAchievementRequest(String accessToken, String teacherId, String classId, String homeworkId) {
        Map<String, String> hashMap = new HashMap<String, String>(); 
        
        hashMap.put("token" , accessToken);
        hashMap.put("uid" ,teacherId);
        hashMap.put("classId" , classId);
        hashMap.put("homeworkId" , homeworkId);
            
        setType(THHttpRequestType.GET_HISTORY_HOMEWORK_ACHIEVEMENT_REQUEST);        
        setRequestUrl("https://www.homework-site.example/open/teacher/gethomeworkdetailstudenttotal.shtml"); 
		setParams(hashMap);
    }
}
