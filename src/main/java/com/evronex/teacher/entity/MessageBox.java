/*
 * One page of messages together with the paging counts given with it.
 */
package com.evronex.teacher.entity;

import java.util.List;

public class MessageBox {

    private int totalCount;

    private int totalPageNumbers;

    private int currentPageCount;

    /**
     * Nothing here checks the index against totalPageNumbers, or currentPageCount against the size
     * of messageArray; each holds whatever was set, and the counts read 0 until then.
     */
    private int currentPageIndex;

    /**
     * Null until set, so a page with no list must be checked before it is walked.
     */
    private List<Message> messageArray;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPageNumbers() {
        return totalPageNumbers;
    }

    public void setTotalPageNumbers(int totalPageNumbers) {
        this.totalPageNumbers = totalPageNumbers;
    }

    public int getCurrentPageCount() {
        return currentPageCount;
    }

    public void setCurrentPageCount(int currentPageCount) {
        this.currentPageCount = currentPageCount;
    }

    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public void setCurrentPageIndex(int currentPageIndex) {
        this.currentPageIndex = currentPageIndex;
    }

    public List<Message> getMessageArray() {
        return messageArray;
    }

    public void setMessageArray(List<Message> messageArray) {
        this.messageArray = messageArray;
    }
}
