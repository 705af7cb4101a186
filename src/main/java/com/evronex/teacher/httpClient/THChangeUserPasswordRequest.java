/*
 * Builds the change-password request by putting token, uid, oldPassword and password into a map.
 * It then sets the request type, the endpoint URL and the map as the parameters.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

class THChangeUserPasswordRequest extends WBHttpRequestData {
    
    public THChangeUserPasswordRequest(String accessToken, String teacherId, String oldPassword, String newPassword) {
        Map<String, String> hashMap = new HashMap<String, String>(); 
        
        hashMap.put("token" , accessToken);
        hashMap.put("uid" , teacherId);
        hashMap.put("oldPassword" , oldPassword);
        // The new password goes under the key "password" and the old one under "oldPassword".
        hashMap.put("password" , newPassword);
                
        setType(THHttpRequestType.CHANGE_USER_PASSWORD_REQUEST);        
        setRequestUrl("https://www.homework-site.example/open/teacher/updatepwd.shtml"); 
		setParams(hashMap);
    }
}
