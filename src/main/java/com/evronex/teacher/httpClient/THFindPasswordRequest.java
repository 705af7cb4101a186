/*
 * Sends only the email, with no token or uid, to the recoverpwd endpoint, which sits outside the
 * teacher path.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpRequestData;

import java.util.HashMap;
import java.util.Map;

class THFindPasswordRequest extends WBHttpRequestData {
    
    public THFindPasswordRequest(String email) {
        Map<String, String> hashMap = new HashMap<String, String>(); 
        
        hashMap.put("email" , email);

        setType(THHttpRequestType.FIND_PASSWORD_REQUEST);        
        setRequestUrl("https://www.homework-site.example/open/recoverpwd.shtml"); 
		setParams(hashMap);
    }
}
