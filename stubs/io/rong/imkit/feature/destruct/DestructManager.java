// Stand-in for the IM kit (io.rong.imkit.feature.destruct.DestructManager), written from the app's calls.
package io.rong.imkit.feature.destruct;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/** Burn-after-reading: counts a read message down and deletes it at the end, telling the listeners each second. */
public class DestructManager {
    private static final DestructManager INSTANCE = new DestructManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Map<String, RongIMClient.DestructCountDownTimerListener>> listeners = new ConcurrentHashMap<>();
    private final Map<String, Long> remaining = new ConcurrentHashMap<>();

    public static DestructManager getInstance() { return INSTANCE; }

    public void addListener(String uid, RongIMClient.DestructCountDownTimerListener listener, String tag) {
        if (uid == null || listener == null) return;
        Map<String, RongIMClient.DestructCountDownTimerListener> m = listeners.get(uid);
        if (m == null) listeners.put(uid, m = new ConcurrentHashMap<>());
        m.put(tag == null ? "" : tag, listener);
    }

    public void deleteListener(String tag) { for (Map<String, RongIMClient.DestructCountDownTimerListener> m : listeners.values()) m.remove(tag); }

    public void startDestruct(final Message message) {
        if (message == null || message.getContent() == null || message.getUId() == null) return;
        final String uid = message.getUId();
        if (remaining.containsKey(uid)) return;
        long seconds = message.getContent().getDestructTime() > 0 ? message.getContent().getDestructTime() : 10;
        remaining.put(uid, seconds);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Long left = remaining.get(uid);
                if (left == null) return;
                Map<String, RongIMClient.DestructCountDownTimerListener> m = listeners.get(uid);
                if (left <= 0) {
                    remaining.remove(uid);
                    IMCenter.getInstance().deleteMessages(message.getConversationType(), message.getTargetId(), new int[]{message.getMessageId()}, null);
                    if (m != null) for (RongIMClient.DestructCountDownTimerListener l : m.values()) l.onStop(uid);
                    listeners.remove(uid);
                    return;
                }
                if (m != null) for (RongIMClient.DestructCountDownTimerListener l : m.values()) l.onTick(left, uid);
                remaining.put(uid, left - 1);
                handler.postDelayed(this, 1000);
            }
        });
    }

    public void stopDestruct(Message message) { if (message != null && message.getUId() != null) remaining.remove(message.getUId()); }
}
