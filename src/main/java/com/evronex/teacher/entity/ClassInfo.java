/*
 * Plain holder for one class: its id, name, school name and student count.
 */
package com.evronex.teacher.entity;

public class ClassInfo {

    private String id;

    private String name;

    private String schoolName;

    /**
     * The student count is a String, so it is shown as given and must be parsed before any
     * arithmetic; it stays null when never set.
     */
    private String studentNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }
}
