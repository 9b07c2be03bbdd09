/*
 * Dispatches connectivity changes to subscribers by reflection. register collects the public
 * methods marked @NetWorkMonitor that take one NetWorkState. The first registration also registers
 * one broadcast receiver for connectivity changes. On each broadcast the receiver works out the
 * state and drops it if it equals the last one seen. Otherwise it invokes every collected method
 * whose filter is AUTO or equal to the new state.
 */
package cn.rongcloud.common.networkstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells registered objects about network changes: their @NetWorkMonitor methods are called with
 * the new state when it matches their filter.
 */
public class NetWorkChangeManager {
    /**
     * Maps each subscriber to its matching methods. The concurrent map lets register and
     * unregister run while post iterates.
     */
    private final Map<Object, List<Method>> subscribers = new ConcurrentHashMap<>();
    private boolean receiverRegistered;
    /**
     * The last state delivered or sampled, used to drop broadcasts that report no change.
     */
    private NetWorkState lastState;

    private static class Holder {
        private static final NetWorkChangeManager INSTANCE = new NetWorkChangeManager();
    }

    public static NetWorkChangeManager getInstance() {
        return Holder.INSTANCE;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetWorkState state = currentState(context);
            // Connectivity broadcasts also arrive for changes that leave this coarse state the
            // same, for example a switch between two mobile networks, so these are filtered out.
            if (state == lastState) {
                return;
            }
            lastState = state;
            post(state);
        }
    };

    public void register(Object subscriber) {
        // A second register of the same object is ignored, so its methods are not called twice.
        if (subscriber == null || subscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        // getMethods lists only public methods, including inherited ones, so a non-public
        // annotated method is never called.
        for (Method method : subscriber.getClass().getMethods()) {
            NetWorkMonitor monitor = method.getAnnotation(NetWorkMonitor.class);
            Class<?>[] params = method.getParameterTypes();
            if (monitor != null && params.length == 1 && params[0] == NetWorkState.class) {
                methods.add(method);
            }
        }
        // An object with no matching methods is still stored and still triggers the receiver
        // setup.
        subscribers.put(subscriber, methods);
        ensureReceiver();
    }

    public void unregister(Object subscriber) {
        if (subscriber != null) {
            subscribers.remove(subscriber);
        }
    }

    private synchronized void ensureReceiver() {
        Context context = BaseApplication.getContext();
        // With no application context yet the flag stays false, so a later register tries again.
        if (receiverRegistered || context == null) {
            return;
        }
        // The current state is sampled before the receiver is registered, so a broadcast that only
        // reports this state is not passed on.
        lastState = currentState(context);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        receiverRegistered = true;
    }

    private void post(NetWorkState state) {
        for (Map.Entry<Object, List<Method>> entry : subscribers.entrySet()) {
            for (Method method : entry.getValue()) {
                NetWorkState filter = method.getAnnotation(NetWorkMonitor.class).monitorFilter();
                // AUTO receives every change; any other filter receives only its own state, for
                // example WIFI methods fire on a switch to Wi-Fi but not on a loss of network.
                if (filter == NetWorkState.AUTO || filter == state) {
                    try {
                        method.invoke(entry.getKey(), state);
                    } catch (Exception e) {
                        // a failing subscriber does not stop the others
                    }
                }
            }
        }
    }

    private static NetWorkState currentState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetWorkState.NONE;
        }
        // Any connected type other than Wi-Fi, for example mobile or ethernet, is reported as
        // GPRS.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetWorkState.WIFI : NetWorkState.GPRS;
    }
}
