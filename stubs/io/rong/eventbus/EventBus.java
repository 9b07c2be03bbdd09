// Stand-in for the IM kit 2.x event bus (io.rong.eventbus.EventBus), written from the app's calls. It shares
// org.greenrobot.eventbus's default bus: subscribers with @Subscribe methods are registered there; the kit's own
// subscribers name their handlers by the 2.x convention (public onEvent / onEventMainThread / onEventBackgroundThread /
// onEventAsync with one parameter) and get every event posted on that bus whose type their parameter takes.
package io.rong.eventbus;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    /** Subscribers by the 2.x naming convention. */
    private final List<Object> named = new CopyOnWriteArrayList<>();
    private final Bridge bridge = new Bridge();
    private final ExecutorService background = Executors.newCachedThreadPool();

    public static EventBus getDefault() { return DEFAULT; }

    public void register(Object subscriber) {
        if (!hasSubscribeMethods(subscriber.getClass())) {
            // Registering the same object twice is silently ignored here, unlike EventBus 2.x,
            // which throws an EventBusException on a second registration and also on a subscriber
            // with no onEvent methods.
            if (!named.contains(subscriber)) named.add(subscriber);
            if (!bus().isRegistered(bridge)) bus().register(bridge);
            return;
        }
        if (!bus().isRegistered(subscriber)) bus().register(subscriber);
    }

    public void unregister(Object subscriber) {
        if (!named.remove(subscriber)) bus().unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) { return named.contains(subscriber) || bus().isRegistered(subscriber); }

    public void post(Object event) { bus().post(event); }

    public void postSticky(Object event) { bus().postSticky(event); }

    private static org.greenrobot.eventbus.EventBus bus() { return org.greenrobot.eventbus.EventBus.getDefault(); }

    private static boolean hasSubscribeMethods(Class<?> type) {
        for (Class<?> c = type; c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    private void deliver(Object event) {
        for (Object subscriber : named) {
            for (Method m : subscriber.getClass().getMethods()) {
                if (m.getParameterTypes().length != 1 || !m.getParameterTypes()[0].isInstance(event)) continue;
                switch (m.getName()) {
                    case "onEvent":
                        invoke(subscriber, m, event);
                        break;
                    case "onEventMainThread":
                        if (Looper.myLooper() == Looper.getMainLooper()) invoke(subscriber, m, event);
                        else new Handler(Looper.getMainLooper()).post(() -> invoke(subscriber, m, event));
                        break;
                    case "onEventBackgroundThread":
                    case "onEventAsync":
                        // Here onEventBackgroundThread always runs on a pooled thread, unlike
                        // EventBus 2.x, which calls it directly when the event is posted off the
                        // main thread and otherwise queues it on one background thread.
                        background.execute(() -> invoke(subscriber, m, event));
                        break;
                    default:
                }
            }
        }
    }

    private void invoke(Object subscriber, Method m, Object event) {
        if (!named.contains(subscriber)) return;
        try {
            m.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        }
    }

    /** Takes every event of the shared bus to the named subscribers. */
    public static final class Bridge {
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onAnyEvent(Object event) {
            DEFAULT.deliver(event);
        }
    }
}
