/*
 * Observable base holding one tips string; setting a non-null value notifies observers, while null
 * is stored silently.
 */
package com.evronex.teacher.service;

import java.util.Observable;

public class ServiceBase extends Observable {

    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
        if (tips != null) {
            setChanged();
            notifyObservers();
        }
    }

}
