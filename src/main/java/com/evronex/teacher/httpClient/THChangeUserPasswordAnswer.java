/*
 * Parses the change-password reply. It decodes the body with the platform default charset, reads
 * fields.error as text and stores it with setError, so a null error means the reply held no error
 * text.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.mapper.JsonNodeStringMapper;

import org.codehaus.jackson.JsonNode;

class THChangeUserPasswordAnswer extends WBHttpAnswerData {    
    
    public THChangeUserPasswordAnswer() {
        setType(THHttpRequestType.CHANGE_USER_PASSWORD_ANSWER);
    }
    
    public void unPack(byte[] data) {
        JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode( new String(data, 0, data.length) );            
        
        if (rootNode != null) {
            JsonNode retNode = rootNode.path("fields");
            
            // path() returns a missing node instead of null, and getTextValue() on it gives null.
            if (retNode != null) {    
                setError(retNode.path("error").getTextValue());                        
            }
        }
    }
}
