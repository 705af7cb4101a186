/*
 * Holds one homework achievement result: a book name and image URL, an average score as a string,
 * and four string lists. It has only getters and setters. Each setter keeps the reference it is
 * given, so changing a list obtained from a getter changes this object. Every field is null until
 * it is set.
 */
package com.evronex.teacher.entity;

import java.util.List;

public class HomeworkAchievement {
    private String bookName;
    private String bookNameImageUrl;

    /**
     * Kept as text; nothing here parses it or checks it against the lists.
     */
    private String aveScore;
    /**
     * Nothing here keeps these four lists consistent with each other or with aveScore; each is
     * whatever the caller set.
     */
    private List<String> aveAboveArray;
    private List<String> aveBelowArray;

    private List<String> doArray;
    private List<String> unDoArray;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookNameImageUrl() {
        return bookNameImageUrl;
    }

    public void setBookNameImageUrl(String bookNameImageUrl) {
        this.bookNameImageUrl = bookNameImageUrl;
    }

    public String getAveScore() {
        return aveScore;
    }

    public void setAveScore(String aveScore) {
        this.aveScore = aveScore;
    }

    public List<String> getAveAboveArray() {
        return aveAboveArray;
    }

    public void setAveAboveArray(List<String> aveAboveArray) {
        this.aveAboveArray = aveAboveArray;
    }

    public List<String> getAveBelowArray() {
        return aveBelowArray;
    }

    public void setAveBelowArray(List<String> aveBelowArray) {
        this.aveBelowArray = aveBelowArray;
    }

    public List<String> getDoArray() {
        return doArray;
    }

    public void setDoArray(List<String> doArray) {
        this.doArray = doArray;
    }

    public List<String> getUnDoArray() {
        return unDoArray;
    }

    public void setUnDoArray(List<String> unDoArray) {
        this.unDoArray = unDoArray;
    }

}
