package com.brilelin.atakeoff.common.helps;

import org.greenrobot.eventbus.EventBus;

/**
 * The one process-wide event bus; every register, unregister and post goes through it.
 */
public class EventBusManager {

    public static EventBus getEventBust() {
        return EventBus.getDefault();
    }
}
