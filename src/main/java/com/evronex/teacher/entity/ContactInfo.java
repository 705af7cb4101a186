/*
 * One phone contact as ContactService builds it: the name, a number with spaces and dashes
 * removed, and a selected flag that starts false.
 */
package com.evronex.teacher.entity;

public class ContactInfo {

    private String name;

    private String phone;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
