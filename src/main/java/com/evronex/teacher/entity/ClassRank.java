/*
 * One student's line in a class ranking: id, name, rank and score, plus a comment, an error text
 * and the score of each practice.
 */
package com.evronex.teacher.entity;

import java.util.List;

public class ClassRank {

    private String uId;

    private String name;

    /**
     * Rank and score are strings, so ordering by them as text would put "10" before "9"; parse
     * them before comparing.
     */
    private String rank;

    private String score;

    private String comment;

    private String error;

    /**
     * Stays null until set, so callers that walk the practice scores must check for null first.
     */
    private List<PracticeScore> practiceScoreArray;

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<PracticeScore> getPracticeScoreArray() {
        return practiceScoreArray;
    }

    public void setPracticeScoreArray(List<PracticeScore> practiceScoreArray) {
        this.practiceScoreArray = practiceScoreArray;
    }
}
