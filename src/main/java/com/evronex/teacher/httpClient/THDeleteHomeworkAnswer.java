/*
 * Parses the delete-homework reply, which only reports an error. fields.error is read as text and
 * stored by setError, and a missing field gives null because path() and getTextValue() return no
 * value instead of failing.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.mapper.JsonNodeStringMapper;

import org.codehaus.jackson.JsonNode;

class THDeleteHomeworkAnswer extends WBHttpAnswerData {    
    
    public THDeleteHomeworkAnswer() {
        setType(THHttpRequestType.DELETE_HOMEWORK_ANSWER);
    }
    
    public void unPack(byte[] data) {
        JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode( new String(data, 0, data.length) );            
        
        if (rootNode != null) {
            JsonNode retNode = rootNode.path("fields");
            
            if (retNode != null) {    
                setError(retNode.path("error").getTextValue());
            }
        }
    }    
}
