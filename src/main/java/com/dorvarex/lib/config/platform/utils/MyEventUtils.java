/*
 * Wraps the default EventBus instance so screens register, unregister and post through one place.
 * register and unregister check isRegistered first and skip a null subscriber, so repeated calls
 * from lifecycle methods change nothing.
 */
package com.dorvarex.lib.config.platform.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's EventBus calls in one place. Registering twice or unregistering an unknown
 * subscriber is ignored.
 */
public final class MyEventUtils {

    private MyEventUtils() {
    }

    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * A sticky event stays held by the bus after posting, so a subscriber registered later still
     * receives the last one of its type.
     */
    public static void postSticky(Object event) {
        EventBus.getDefault().postSticky(event);
    }
}
