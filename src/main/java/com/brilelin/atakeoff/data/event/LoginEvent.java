/*
 * Carries a single flag telling whether a login attempt succeeded.
 */
package com.brilelin.atakeoff.data.event;

public class LoginEvent {
    public boolean isSuccess;

    public LoginEvent(boolean success) {
        isSuccess = success;
    }
}
