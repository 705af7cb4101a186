/*
 * A user who can log in: adds a password and an auth token to User's id, name and image address,
 * and Teacher builds on it.
 */
package com.evronex.teacher.entity;

public class LoginAccount extends User {

    private String password;

    private String authToken;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }
}
