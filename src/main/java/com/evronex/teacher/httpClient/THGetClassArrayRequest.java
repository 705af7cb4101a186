/*
 * Builds the class-list request from the token and the teacher id sent as uid, then sets the type,
 * the getclasslist endpoint and these parameters.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

class THGetClassArrayRequest extends WBHttpRequestData {
    
    public THGetClassArrayRequest(String accessToken, String teacherId) {
        Map<String, String> hashMap = new HashMap<String, String>(); 
        
        hashMap.put("token",accessToken);
        hashMap.put("uid",teacherId); 
        
        setType(THHttpRequestType.GET_CLASS_ARRAY_REQUEST);      
        setRequestUrl("https://www.homework-site.example/open/teacher/getclasslist.shtml"); 
		setParams(hashMap);
    }    
}
