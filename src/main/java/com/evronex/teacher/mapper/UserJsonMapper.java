/*
 * Builds a User from the userId, userRealName and userImgUrl keys of a node, and is reused by
 * MessageJsonMapper to read a message's sender from the message object itself.
 */
package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.User;

import org.codehaus.jackson.JsonNode;

public class UserJsonMapper {
    
    public static User jsonNodeToUser(JsonNode rootNode) {
        User user = null;
        
        if (rootNode != null) {
            user = new User();
                        
            // An absent userId gives the id "0".
            if (rootNode.path("userId") != null) user.setId(Integer.toString(rootNode.path("userId").getIntValue()));
            if (rootNode.path("userRealName") != null) user.setName(rootNode.path("userRealName").getTextValue());
            if (rootNode.path("userImgUrl") != null) user.setImageUrl(rootNode.path("userImgUrl").getTextValue());
        }
        
        return user;
    }

}
