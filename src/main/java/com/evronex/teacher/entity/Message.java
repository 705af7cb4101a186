/*
 * One message: its id, text payload, send time, reply count, sender and receivers. getReceiverMap
 * turns the receiver list into a lookup by id.
 */
package com.evronex.teacher.entity;

import java.util.HashMap;
import java.util.List;

public class Message {

    private String msgId;

    private String payLoad;

    private String sendTime;

    private int replyCount;

    private User sender;

    private List<Recipient> receiverArray;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public void setPayLoad(String payLoad) {
        this.payLoad = payLoad;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public List<Recipient> getReceiverArray() {
        return receiverArray;
    }

    public void setReceiverArray(List<Recipient> receiverArray) {
        this.receiverArray = receiverArray;
    }

    /**
     * The receivers keyed by id; a later receiver with the same id replaces an earlier one.
     */
    public HashMap<String, Recipient> getReceiverMap() {
        // A new map on each call, so changes to it never reach receiverArray, and changes to the
        // list show on the next call; with no list the map is empty.
        HashMap<String, Recipient> receiverMap = new HashMap<String, Recipient>();
        if (receiverArray != null) {
            for (Recipient recipient : receiverArray) {
                // For receivers A id 1, B id 2, C id 1 the map is {1: C, 2: B}, since put
                // replaces. A receiver with a null id goes under the null key, which HashMap
                // allows.
                receiverMap.put(recipient.getId(), recipient);
            }
        }
        return receiverMap;
    }
}
