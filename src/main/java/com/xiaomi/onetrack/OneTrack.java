/*
 * Collects tracking events. Each track or adTrack call turns its parameters into a JSON payload,
 * wraps it in an EventInfo stamped with the current time, the configured app id and low priority,
 * and hands it to the shared EventStore. Nothing is recorded until
 * setCustomPrivacyPolicyAccepted(true) has been called on that instance; before that, every event
 * is logged and dropped. Constructing an instance also initialises AppContext and TrackInitializer
 * with the given context.
 */
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.cache.EventStore;
import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.event.EventInfo;
import com.xiaomi.onetrack.event.TrackInitializer;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Entry of the OneTrack event tracking: events are put into the local event store, from which the uploader sends them.
 */
public class OneTrack {

    private static final String TAG = "OneTrack";
    /**
     * Static, so it is one setting for every instance. volatile makes a change from one thread
     * visible to the others.
     */
    private static volatile boolean accessNetworkEnable = true;

    public enum Mode {
        APP("app"),
        PLUGIN("plugin"),
        SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** Lets the host mark some events (e.g. recommendation events) for special handling. */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private final Configuration configuration;
    /**
     * Starts false, so a new instance drops events until the host reports acceptance. volatile
     * lets the flag be set on one thread and read by tracking calls on another.
     */
    private volatile boolean privacyPolicyAccepted;

    private OneTrack(Context context, Configuration configuration) {
        this.configuration = configuration;
        AppContext.init(context);
        TrackInitializer.init(context);
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        return new OneTrack(context, configuration);
    }

    public static void setDebugMode(boolean debug) {
        Logger.setDebug(debug);
    }

    public static void setAccessNetworkEnable(Context context, boolean enable) {
        accessNetworkEnable = enable;
    }

    public static boolean isAccessNetworkEnable() {
        return accessNetworkEnable;
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        this.privacyPolicyAccepted = accepted;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void track(String eventName, Map<String, Object> params) {
        enqueue(eventName, params, null);
    }

    public void adTrack(String eventName, Map<String, Object> params) {
        enqueue(eventName, params, null);
    }

    public void adTrack(String eventName, Map<String, Object> params, List<String> monitorUrls) {
        enqueue(eventName, params, monitorUrls);
    }

    /**
     * A null params map gives an empty payload, and a null or empty monitorUrls list adds no
     * monitor_urls key. A parameter named monitor_urls is overwritten when URLs are given, because
     * that key is put after the parameters.
     */
    private void enqueue(String eventName, Map<String, Object> params, List<String> monitorUrls) {
        if (!privacyPolicyAccepted) {
            Logger.debug(TAG, "privacy policy not accepted, drop " + eventName);
            return;
        }
        try {
            JSONObject payload = new JSONObject();
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    payload.put(e.getKey(), e.getValue());
                }
            }
            if (monitorUrls != null && !monitorUrls.isEmpty()) {
                payload.put("monitor_urls", new JSONArray(monitorUrls));
            }
            // One clock reading is used for both timestamp and create time, so the two are always
            // equal for these events.
            long now = System.currentTimeMillis();
            EventInfo info = new EventInfo.Builder()
                    .setEventName(eventName)
                    .setKey(configuration != null ? configuration.getAppId() : null)
                    .setPayload(payload)
                    .setTimestamp(now)
                    .setCreateTime(now)
                    .setPriority(EventInfo.VALID_PRIORITY_LOW)
                    .build();
            EventStore.getInstance().enqueueEvent(info);
        } catch (Exception e) {
            Logger.error(TAG, "track failed: " + e.getMessage());
        }
    }
}
