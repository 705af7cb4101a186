/*
 * Holds the two integer flags stored in the config table. Both start at 0, and Preference reads
 * any positive value as on.
 */
package com.evronex.teacher.entity;

public class Config {

    private int autoLogin = 0;
    private int savePassword = 0;
    
    public int getAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(int autoLogin) {
        this.autoLogin = autoLogin;
    }

    public int getSavePassword() {
        return savePassword;
    }

    public void setSavePassword(int savePassword) {
        this.savePassword = savePassword;
    } 
}
