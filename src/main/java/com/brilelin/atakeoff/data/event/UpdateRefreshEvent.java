/*
 * Carries one refresh flag, which the constructor always sets from its argument.
 */
package com.brilelin.atakeoff.data.event;

public class UpdateRefreshEvent {
    public boolean isRefresh = false;
 public UpdateRefreshEvent(boolean refresh){
     this.isRefresh=refresh;
 }
}
