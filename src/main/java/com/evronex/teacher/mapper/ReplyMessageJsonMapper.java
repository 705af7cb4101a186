/*
 * Maps a reply JSON object into a ReplyMessage, building separate sender and receiver Users from
 * flat prefixed keys such as senderId and receiverRealName. A null node yields null; otherwise
 * both users are created and attached even when their keys are absent.
 */
package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.ReplyMessage;
import com.evronex.teacher.entity.User;

import org.codehaus.jackson.JsonNode;

public class ReplyMessageJsonMapper {
    public static ReplyMessage jsonNodeToReplyMessage(JsonNode rootNode) {
        ReplyMessage replyMessage = null;
        
        if (rootNode != null) {
            replyMessage = new ReplyMessage();
            
            User sender = new User();
            replyMessage.setSender(sender);
            // Ids are read as numbers and stringified, so senderId 5 becomes "5" and an absent id
            // "0".
            if (rootNode.path("senderId") != null) sender.setId(Integer.toString(rootNode.path("senderId").getIntValue()));
            if (rootNode.path("senderRealName") != null) sender.setName(rootNode.path("senderRealName").getTextValue());
            if (rootNode.path("senderImgUrl") != null) sender.setImageUrl(rootNode.path("senderImgUrl").getTextValue());
            
            User receiver = new User();
            replyMessage.setReceiver(receiver);
            // The receiver is filled the same way from the receiver-prefixed keys.
            if (rootNode.path("receiverId") != null) receiver.setId(Integer.toString(rootNode.path("receiverId").getIntValue()));
            if (rootNode.path("receiverRealName") != null) receiver.setName(rootNode.path("receiverRealName").getTextValue());
            if (rootNode.path("receiverImgUrl") != null) receiver.setImageUrl(rootNode.path("receiverImgUrl").getTextValue());
            
            if (rootNode.path("replyId") != null) replyMessage.setReplyId(rootNode.path("replyId").getTextValue());
            // The reply's parent letter id is stored as its message id, read as text.
            if (rootNode.path("letterId") != null) replyMessage.setMsgId(rootNode.path("letterId").getTextValue());
            if (rootNode.path("payload") != null) replyMessage.setPayLoad(rootNode.path("payload").getTextValue());
            if (rootNode.path("sendTime") != null) replyMessage.setSendTime(rootNode.path("sendTime").getTextValue());
        }
        
        return replyMessage;
    }
}
