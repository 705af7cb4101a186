/*
 * Extracts the login response fields token, uid, username and imgUrl into a LoginAccount, or
 * returns null for a null node.
 */
package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.LoginAccount;

import org.codehaus.jackson.JsonNode;

public class LoginAccountJsonMapper {
    
    public static LoginAccount jsonNodeToLoginAccount(JsonNode rootNode) {
        LoginAccount loginAccount = null;
        
        if (rootNode != null) {
            loginAccount = new LoginAccount();
            
            if (rootNode.path("token") != null) loginAccount.setAuthToken(rootNode.path("token").getTextValue());
            // uid is taken as text, so a numeric uid in the JSON leaves the account id null.
            if (rootNode.path("uid") != null) loginAccount.setId(rootNode.path("uid").getTextValue());
            if (rootNode.path("username") != null) loginAccount.setName(rootNode.path("username").getTextValue());
            if (rootNode.path("imgUrl") != null) loginAccount.setImageUrl(rootNode.path("imgUrl").getTextValue());
        }
        
        return loginAccount;
    }
}
