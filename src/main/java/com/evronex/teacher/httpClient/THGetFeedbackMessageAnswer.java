/*
 * Parses the reply to a feedback-message request. It reads fields.error, and only when it is null
 * does it turn each element of fields.replies into a ReplyMessage through ReplyMessageJsonMapper.
 * The non-null results are stored with setReplyMessageArray. When error text is present, the reply
 * list is never set and stays null for a new object.
 */
package com.evronex.teacher.httpClient;

import com.evronex.http.WBHttpAnswerData;
import com.evronex.teacher.entity.ReplyMessage;
import com.evronex.teacher.mapper.JsonNodeStringMapper;
import com.evronex.teacher.mapper.ReplyMessageJsonMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

class THGetFeedbackMessageAnswer extends WBHttpAnswerData {
    
    private List<ReplyMessage> replyMessageArray;
    
    public THGetFeedbackMessageAnswer() {
        setType(THHttpRequestType.GET_FEEDBACK_MESSAGE_ANSWER);
    }
    
    public void unPack(byte[] data) {           
        JsonNode rootNode = JsonNodeStringMapper.stringToJsonNode( new String(data, 0, data.length) );            
            
        if (rootNode != null) {
            JsonNode retNode = rootNode.path("fields");
                
            if (retNode != null) {    
                setError(retNode.path("error").getTextValue());
                    
                // Callers must check getError() first, because replyMessageArray is only assigned
                // on this branch.
                if (getError() == null) {
                    List<ReplyMessage> replyMsgArray = new ArrayList<ReplyMessage>();
                    
                    // When replies is absent, path() gives a missing node whose getElements() is
                    // empty, so the stored list is empty rather than null.
                    Iterator<JsonNode> rpIt = retNode.path("replies").getElements();
                    
                    while (rpIt.hasNext()) {
                        ReplyMessage replyMsg = ReplyMessageJsonMapper.jsonNodeToReplyMessage(rpIt.next());
                            
                        // A reply the mapper cannot convert comes back as null and is left out, so
                        // the list can be shorter than the replies array.
                        if (replyMsg != null) {
                            replyMsgArray.add(replyMsg);
                        }   
                    }
                    
                    // A new list is stored on every successful parse and replaces any earlier one.
                    setReplyMessageArray(replyMsgArray);                       
                }
            }
        }
    }
    
    public List<ReplyMessage> getReplyMessageArray() {
        return replyMessageArray;
    }
    
    public void setReplyMessageArray(List<ReplyMessage> replyMessageArray) {
        this.replyMessageArray = replyMessageArray;
    }
}
