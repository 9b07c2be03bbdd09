// Stand-in for the IM kit 2.x event bus (io.rong.eventbus.EventBus), written from the app's calls: it hands
// everything to org.greenrobot.eventbus (subscribers there use @Subscribe).
package io.rong.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() { return DEFAULT; }

    public void register(Object subscriber) {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) { org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber); }

    public boolean isRegistered(Object subscriber) { return org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber); }

    public void post(Object event) { org.greenrobot.eventbus.EventBus.getDefault().post(event); }

    public void postSticky(Object event) { org.greenrobot.eventbus.EventBus.getDefault().postSticky(event); }
}
