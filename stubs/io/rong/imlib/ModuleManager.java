// Stand-in for the IM SDK (io.rong.imlib.ModuleManager), written from the app's calls.
package io.rong.imlib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Message;

/** Message routers see every received message first; one returning true consumes it. */
public class ModuleManager {
    public interface MessageRouter {
        boolean onReceived(Message message, int left, boolean offline, int type);
    }

    private static final List<MessageRouter> ROUTERS = new CopyOnWriteArrayList<>();

    static {
        RongIMClient.getInstance().addOnReceiveMessageListener((message, left) -> routeMessage(message, left, false, 0));
    }

    public static void addMessageRouter(MessageRouter router) { if (router != null) ROUTERS.add(router); }

    public static void removeMessageRouter(MessageRouter router) { ROUTERS.remove(router); }

    public static boolean routeMessage(Message message, int left, boolean offline, int type) {
        for (MessageRouter r : ROUTERS) if (r.onReceived(message, left, offline, type)) return true;
        return false;
    }
}
