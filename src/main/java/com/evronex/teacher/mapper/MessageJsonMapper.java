/*
 * Maps a single letter or message JSON object into a Message, using UserJsonMapper on the same
 * node for the sender. Recipients come from two parallel arrays, receiverNameList and
 * receiverIdList, which are paired by position. A null node yields null.
 */
package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.Message;
import com.evronex.teacher.entity.Recipient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class MessageJsonMapper {
    public static Message jsonNodeToMessage(JsonNode rootNode) {
        Message message = null;
        
        if (rootNode != null) {
            message = new Message();
            
            // letterId takes priority; without it the id comes from messageId, which is null if
            // that key is also missing.
            if (!rootNode.path("letterId").isMissingNode()) {
                message.setMsgId(rootNode.path("letterId").getTextValue());
            }
            else {
                message.setMsgId(rootNode.path("messageId").getTextValue());
            }
            if (!rootNode.path("payload").isMissingNode()) {
                message.setPayLoad(rootNode.path("payload").getTextValue());
            }
            if (!rootNode.path("sendTime").isMissingNode()) {
                message.setSendTime(rootNode.path("sendTime").getTextValue());
            }
            if (!rootNode.path("replyCount").isMissingNode()) {
                message.setReplyCount(rootNode.path("replyCount").getIntValue());
            }
            
            // The sender fields (userId, userRealName, userImgUrl) sit at the top level of the
            // message object, not in a nested node.
            message.setSender(UserJsonMapper.jsonNodeToUser(rootNode));
            
            List<String> nameArray = new ArrayList<String>();
            List<String> idArray = new ArrayList<String>();
            
            Iterator<JsonNode> nameIt = rootNode.path("receiverNameList").getElements();
            Iterator<JsonNode> idIt = rootNode.path("receiverIdList").getElements();
            
            while (nameIt.hasNext()) {
                JsonNode tmp = nameIt.next();
                // A non-string name is still added, as null, so it keeps its position for the
                // pairing below.
                if (tmp != null) nameArray.add(tmp.getTextValue());
            }
            
            while (idIt.hasNext()) {
                JsonNode tmp = idIt.next();
                if (tmp != null) idArray.add(Integer.toString(tmp.getIntValue()));
            }
            
            List<Recipient> receiverArray = new ArrayList<Recipient>();
            
            // Pairs are made only when both lists have the same length: names ["a", "b"] with ids
            // [7, 9] give recipients (7, a) and (9, b), while two names and one id give no
            // recipients at all.
            if (nameArray.size() == idArray.size()) {
                int count = nameArray.size();
                for (int i = 0; i < count; i++) {
                    Recipient user = new Recipient();
                    
                    user.setId(idArray.get(i));
                    user.setName(nameArray.get(i));
                    
                    receiverArray.add(user);
                }
            }
            message.setReceiverArray(receiverArray);
        }
        
        return message;
    }
}
