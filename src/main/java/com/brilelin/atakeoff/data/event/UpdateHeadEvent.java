/*
 * Carries a single URL string, set once by the constructor.
 */
package com.brilelin.atakeoff.data.event;

public class UpdateHeadEvent {

    public String url;

    public UpdateHeadEvent(String url) {
        this.url = url;
    }
}
