/*
 * A user who is a parent, linked to one student by that student's id.
 */
package com.evronex.teacher.entity;

public class Parent extends User {

    private String studentId;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
