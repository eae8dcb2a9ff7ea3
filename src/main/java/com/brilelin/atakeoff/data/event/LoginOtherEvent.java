/*
 * Carries a login outcome together with the returned LoginOtherEntity and an error text; the
 * constructor sets all three fields.
 */
package com.brilelin.atakeoff.data.event;

import com.brilelin.atakeoff.data.entity.LoginOtherEntity;

public class LoginOtherEvent {
    public boolean isSuccess;
    public LoginOtherEntity otherrEntity;
    public String error;

    public LoginOtherEvent(boolean success, LoginOtherEntity otherr, String error) {
        isSuccess = success;
        otherrEntity = otherr;
        this.error = error;
    }
}
