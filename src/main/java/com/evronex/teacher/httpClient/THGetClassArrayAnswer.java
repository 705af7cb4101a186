/*
 * Parses the class-list reply. It reads fields.error, and only when that is null does it map each
 * element of fields.classList through ClassInfoJsonMapper and store the non-null results with
 * setClassArray. When the reply carries error text, classArray is left unset, which is null for a
 * new answer object.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.entity.ClassInfo;
import com.evronex.teacher.mapper.ClassInfoJsonMapper;
import com.evronex.teacher.mapper.JsonNodeStringMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

class THGetClassArrayAnswer extends WBHttpAnswerData {
    
    private List<ClassInfo> classArray;
    
    public THGetClassArrayAnswer() {
        setType(THHttpRequestType.GET_CLASS_ARRAY_ANSWER);
    }
    
    public void unPack(byte[] data) {            
        JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode( new String(data, 0, data.length) );            
            
        if (rootNode != null) {
            JsonNode retNode = rootNode.path("fields");
                
            if (retNode != null) {    
                setError(retNode.path("error").getTextValue());                   
                    
                // The list is built only when no error text was found, so callers should check
                // getError() before reading getClassArray().
                if (getError() == null) {
                    JsonNode classListNode = retNode.path("classList");
                    
                    // path() never returns null. For a missing classList, getElements() yields
                    // nothing, so classArray becomes an empty list rather than null.
                    if (classListNode != null) {
                        List<ClassInfo> ciArray = new ArrayList<ClassInfo>();
                        
                        Iterator<JsonNode> classIt = classListNode.getElements();
                        
                        while (classIt.hasNext()) {
                            ClassInfo info = ClassInfoJsonMapper.jsonNodeToClassInfo(classIt.next());
                                
                            // Elements the mapper returns as null are dropped: three elements with
                            // one unmappable entry give a list of two.
                            if (info != null) {
                                ciArray.add(info);
                            }
                        }       
                            
                        setClassArray(ciArray);                        
                    }
                }
            }
        } 
    }
    
    public List<ClassInfo> getClassArray() {
        return classArray;
    }
    
    public void setClassArray(List<ClassInfo> classArray) {
        this.classArray = classArray;
    }
}
