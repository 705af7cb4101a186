package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

class THGetClassArrayRequest extends WBHttpRequestData {
    
    public THGetClassArrayRequest(String accessToken, String teacherId) {
        Map<String, String> hashMap = new HashMap<String, String>(); 
        
        hashMap.put("token",accessToken);
        hashMap.put("uid",teacherId); 
        
        setType(17);      
        setRequestUrl("https://www.homework-site.example/open/teacher/getclasslist.shtml"); 
		setParams(hashMap);
    }    
}
