/*
 * A user who can receive a message, carrying an integer type.
 */
package com.evronex.teacher.entity;

public class Recipient extends User {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
