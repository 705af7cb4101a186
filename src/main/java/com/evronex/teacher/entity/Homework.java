/*
 * Plain holder for one homework, pairing its class with its timing and its progress counts. Every
 * time is a string in whatever form it was given, so comparing or sorting times means parsing them
 * first. The counts are ints that read 0 when never set.
 */
package com.evronex.teacher.entity;

public class Homework {

    private String homeworkId;

    private String classId;

    private String className;

    private String startTime;

    private String finishTime;

    private String checkTime;

    /**
     * Kept as given; nothing here recomputes it from the finish time, so it can fall out of step
     * with the clock unless set again.
     */
    private String remainTime;

    /**
     * Finished and unfinished counts are set separately, and nothing here keeps their sum equal to
     * the size of the class.
     */
    private int finishedNum;

    private int unFinishedNum;

    private int bookNum;

    private int practiceNum;

    private int standardime;

    /**
     * A bare boolean that reads false until set.
     */
    private boolean state;

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public int getFinishedNum() {
        return finishedNum;
    }

    public void setFinishedNum(int finishedNum) {
        this.finishedNum = finishedNum;
    }

    public int getUnFinishedNum() {
        return unFinishedNum;
    }

    public void setUnFinishedNum(int unFinishedNum) {
        this.unFinishedNum = unFinishedNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public void setPracticeNum(int practiceNum) {
        this.practiceNum = practiceNum;
    }

    public void setStandardime(int standardime) {
        this.standardime = standardime;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
