/*
 * Declares two event constants, one for tips and one for login.
 */
package com.evronex.teacher.service;

public enum ServiceEvent {

    eTipsEvent ,
    eLoginEvent

}
