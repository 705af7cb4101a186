/*
 * A reply to a message: keeps all of Message's fields and adds its own reply id and the user it
 * goes to.
 */
package com.evronex.teacher.entity;

public class ReplyMessage extends Message {

    private String replyId;

    private User receiver;

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public User getReceiver() {
        return receiver;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }
}
