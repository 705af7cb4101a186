/*
 * Builds the request for replies to one letter, sending token, uid and letterId to the getreply
 * endpoint under the feedback-message request type.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

class THGetFeedbackMessageRequest extends WBHttpRequestData {
    
    public THGetFeedbackMessageRequest(String accessToken, String teacherId, String letterId) {
        Map<String, String> hashMap = new HashMap<String, String>(); 
        
        hashMap.put("token", accessToken);
        hashMap.put("uid", teacherId);
        hashMap.put("letterId", letterId);
        
        setType(THHttpRequestType.GET_FEEDBACK_MESSAGE_REQUEST);      
        setRequestUrl("https://www.homework-site.example/open/teacher/getreply.shtml"); 
		setParams(hashMap);
    }
}
