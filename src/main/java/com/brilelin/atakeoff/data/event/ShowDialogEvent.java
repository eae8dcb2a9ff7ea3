/*
 * Carries one flag telling whether a dialog should be shown.
 */
package com.brilelin.atakeoff.data.event;

public class ShowDialogEvent {
    public boolean isShow;

    public ShowDialogEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
