/*
 * Wraps the default EventBus so that registering or unregistering the same object twice does
 * nothing.
 */
package cn.rongcloud.common.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers subscribers with the default EventBus once.
 */
public class EventBusUtil {
    private static class Holder {
        private static final EventBusUtil INSTANCE = new EventBusUtil();
    }

    public static EventBusUtil getInstance() {
        return Holder.INSTANCE;
    }

    public void registerEventBus(Object subscriber) {
        // The check matters because EventBus.register throws when the object is already
        // registered.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unRegisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
