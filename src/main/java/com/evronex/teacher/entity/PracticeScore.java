/*
 * One practice's name and score, with the score kept as text; ClassRank holds a list of these per
 * student.
 */
package com.evronex.teacher.entity;

public class PracticeScore {

    private String name;

    private String score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
