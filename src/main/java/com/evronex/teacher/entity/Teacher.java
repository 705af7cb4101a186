/*
 * The teacher who logs in: LoginAccount's fields plus a school name and counts of classes,
 * students, homeworks and gold. Each count is an int that reads 0 until set.
 */
package com.evronex.teacher.entity;

public class Teacher extends LoginAccount {

    private String schoolName;

    private int classNum;

    private int studentNum;

    private int homeworkNum;

    private int goldNum;

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public void setStudentNum(int studentNum) {
        this.studentNum = studentNum;
    }

    public void setHomeworkNum(int homeworkNum) {
        this.homeworkNum = homeworkNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }
}
