/*
 * Carries a payment outcome flag and the callback URL that goes with it.
 */
package com.brilelin.atakeoff.data.event;

public class PayCompleteEvent {

    public boolean success;
    public String callbackUrl;

    public PayCompleteEvent(boolean success, String callbackUrl) {
        this.success = success;
        this.callbackUrl = callbackUrl;
    }
}
