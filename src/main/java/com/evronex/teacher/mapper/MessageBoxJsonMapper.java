/*
 * Builds one page of a message box from JSON, accepting either letter-style keys (letters,
 * currentPageLetterCount) or message-style keys (messages, currentPageMessageCount) and turning
 * each element into a Message through MessageJsonMapper.
 */
package com.evronex.teacher.mapper;

import com.evronex.teacher.entity.Message;
import com.evronex.teacher.entity.MessageBox;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class MessageBoxJsonMapper {
    
    public static MessageBox jsonNodeToMessageBox(JsonNode rootNode) {
        MessageBox msgBox = null;
        
        if (rootNode != null) {
            msgBox = new MessageBox();

            msgBox.setTotalCount(rootNode.path("totalLetterCount").getIntValue());
            msgBox.setTotalPageNumbers(rootNode.path("totalPageNumbers").getIntValue());
            // The letter count wins when present; otherwise the message count is used, and since
            // path is never null, a node with neither key gets 0.
            if (!rootNode.path("currentPageLetterCount").isMissingNode()) {
                msgBox.setCurrentPageCount(rootNode.path("currentPageLetterCount").getIntValue());
            }
            else if (rootNode.path("currentPageMessageCount") != null){
                msgBox.setCurrentPageCount(rootNode.path("currentPageMessageCount").getIntValue());
            }
            
            // The page index is set to 0 here regardless of what the JSON holds.
            msgBox.setCurrentPageIndex(0);
            
            List<Message> messageArray = new ArrayList<Message>();
            msgBox.setMessageArray(messageArray);
            
            Iterator<JsonNode> msgIt = null;
            
            if (!rootNode.path("letters").isMissingNode()) msgIt = rootNode.path("letters").getElements();
            else msgIt = rootNode.path("messages").getElements();
            
            while (msgIt.hasNext()) {
                Message msg = MessageJsonMapper.jsonNodeToMessage(msgIt.next());
                // Elements the message mapper turns into null are left out of the page.
                if (msg != null) {
                    messageArray.add(msg);
                }
            }
        }
        return msgBox;
    }
}
