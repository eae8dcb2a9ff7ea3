/*
 * Carries a sharing success flag on top of BaseBean; the only constructor sets it.
 */
package com.brilelin.atakeoff.data.event;

import com.brilelin.atakeoff.base.BaseBean;

public class ShareResultEvent extends BaseBean {

    public boolean isSuceess = false;

    public ShareResultEvent(boolean isSuceess) {
        this.isSuceess = isSuceess;
    }
}
