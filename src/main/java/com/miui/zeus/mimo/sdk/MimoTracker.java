/*
 * Sends SDK log lines, generic events, ad-request records and ad events through one shared
 * OneTrack client, which a lazily created singleton builds once. Each public tracking call queues
 * a TrackTask on ThreadPools.EXECUTOR, so all of the work runs off the caller's thread. Each task
 * fills a TrackParams map and hands it to OneTrack's track or adTrack. For ad events, fillAdParams
 * serializes a second TrackParams map to JSON as one entry, and the event type picks which monitor
 * URLs are sent along. The static bridge methods let the anonymous task classes reach private
 * members through an explicit instance.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.URLParser;
import com.miui.zeus.mimo.sdk.track.AdEvent;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MimoTracker implements ITracker, IAdTracker {
    /** Collects tracking values, skipping empty keys and values. */
    public static class TrackParams {
        /**
         * Backing map for every put; toMap returns this same map, so anything stored after toMap
         * is called still shows up in the caller's reference.
         */
        private Map<String, Object> values = new HashMap<>();

        /**
         * Private constructor, so only code inside MimoTracker, including its anonymous tasks, can
         * create a parameter set.
         */
        private TrackParams() {
        }

        /**
         * Each static put forwards to a private store method on the given instance; because the
         * store is a HashMap, a second put with the same key replaces the first value.
         */
        public static void putString(TrackParams trackParams, String key, String value) {
            trackParams.storeString(key, value);
        }

        public static void putLong(TrackParams trackParams, String key, long value) {
            trackParams.storeLong(key, value);
        }

        public static void putBoolean(TrackParams trackParams, String key, boolean value) {
            trackParams.storeBoolean(key, value);
        }

        public static void putClickPosition(TrackParams trackParams, String key, ClickPosition value) {
            trackParams.storeClickPosition(key, value);
        }

        public static void putList(TrackParams trackParams, String key, List value) {
            trackParams.storeClickPositionList(key, value);
        }

        public static void putMapList(TrackParams trackParams, String key, List value) {
            trackParams.storeMapList(key, value);
        }

        /**
         * Both key and value must be non-empty, so optional strings such as a null reqId or an
         * empty adId leave no entry at all rather than an empty one.
         */
        private void storeString(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.values.put(key, value);
            }
        }

        /**
         * Only the key is checked, so zero and negative numbers are still stored, boxed as Long.
         */
        private void storeLong(String key, long value) {
            if (!TextUtils.isEmpty(key)) {
                this.values.put(key, Long.valueOf(value));
            }
        }

        /**
         * Like storeLong, false is stored just as true is; only an empty key is rejected.
         */
        private void storeBoolean(String key, boolean value) {
            if (!TextUtils.isEmpty(key)) {
                this.values.put(key, Boolean.valueOf(value));
            }
        }

        /**
         * Flattens one ClickPosition into a nested map of its four integers (x, y, width, height)
         * under the given key; a null position adds nothing.
         */
        private void storeClickPosition(String key, ClickPosition value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                Map<String, Integer> m = new HashMap<>();
                String xKey = mimo_1011.s.s.s.d(new byte[]{}, "");
                m.put(xKey, value.x);
                String yKey = mimo_1011.s.s.s.d(new byte[]{}, "");
                m.put(yKey, value.y);
                String widthKey = mimo_1011.s.s.s.d(new byte[]{}, "");
                m.put(widthKey, value.width);
                String heightKey = mimo_1011.s.s.s.d(new byte[]{}, "");
                m.put(heightKey, value.height);
                this.values.put(key, m);
            }
        }

        /**
         * The list is stored as given, so an empty list still creates an entry, unlike
         * storeClickPositionList.
         */
        private void storeMapList(String key, List<Map<String, String>> value) {
            if (!TextUtils.isEmpty(key) && value != null) {
                this.values.put(key, value);
            }
        }

        /**
         * A null or empty list is skipped, and null elements are dropped, so [p1, null, p2] stores
         * two maps and [null] stores an empty list.
         */
        private void storeClickPositionList(String key, List<ClickPosition> value) {
            if (!TextUtils.isEmpty(key) && value != null && !value.isEmpty()) {
                List<Map<String, Integer>> listValues = new ArrayList<>();
                for (ClickPosition position : value) {
                    if (position != null) {
                        Map<String, Integer> m = new HashMap<>();
                        String xKey = mimo_1011.s.s.s.d(new byte[]{}, "");
                        m.put(xKey, position.x);
                        String yKey = mimo_1011.s.s.s.d(new byte[]{}, "");
                        m.put(yKey, position.y);
                        String widthKey = mimo_1011.s.s.s.d(new byte[]{}, "");
                        m.put(widthKey, position.width);
                        String heightKey = mimo_1011.s.s.s.d(new byte[]{}, "");
                        m.put(heightKey, position.height);
                        listValues.add(m);
                    }
                }
                this.values.put(key, listValues);
            }
        }

        public Map<String, Object> toMap() {
            return this.values;
        }
    }

    /**
     * The three static bridges below exist so the anonymous TrackTask subclasses reach
     * getAdPassBack, convertMonitorUrls and the OneTrack client through MimoTracker.this.
     */
    public static String adPassBack(MimoTracker mimoTracker, BaseAdInfo base) {
        return mimoTracker.getAdPassBack(base);
    }

    public static List convertUrls(MimoTracker mimoTracker, PromotionClickInfo clickInfo, List list) {
        return mimoTracker.convertMonitorUrls(clickInfo, list);
    }

    public static OneTrack getTracker(MimoTracker mimoTracker) {
        return mimoTracker.oneTrack;
    }

    private static final String defaultTag = mimo_1011.s.s.s.d(new byte[]{}, "");
    /**
     * Volatile, so the double-checked locking in getInstance only hands out a fully constructed
     * tracker to other threads.
     */
    private static volatile MimoTracker instance = null;
    private static final String logTag = mimo_1011.s.s.s.d(new byte[]{}, "");
    /**
     * Passed as the first constructor argument of every TrackTask queued below.
     */
    private static final String trackTag = mimo_1011.s.s.s.d(new byte[]{}, "");
    /**
     * Created once in the constructor and used by every tracking call through getTracker.
     */
    private OneTrack oneTrack;

    /**
     * The first check skips the lock once the instance exists; the second check, inside the lock,
     * stops two racing threads from each building a tracker and a OneTrack client.
     */
    public static MimoTracker getInstance() {
        if (instance == null) {
            synchronized (MimoTracker.class) {
                if (instance == null) {
                    instance = new MimoTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the first getInstance call, so SdkEnvironment must already hold the app context.
     * Debug mode and network access are set before createInstance, and the configuration turns
     * exception catching on, uses SDK mode and turns automatic activity tracking off.
     */
    private MimoTracker() {
        OneTrack.setDebugMode(MimoSdkInitHolder.isDebugOn());
        OneTrack.setAccessNetworkEnable(SdkEnvironment.getAppContext(), true);
        Configuration configuration = new Configuration.Builder().setExceptionCatcherEnable(true).setMode(OneTrack.Mode.SDK).setChannel(mimo_1011.s.s.s.d(new byte[]{}, "")).setAutoTrackActivityAction(false).setAppId(mimo_1011.s.s.s.d(new byte[]{}, "")).setAdEventAppId(mimo_1011.s.s.s.d(new byte[]{}, "")).build();
        this.oneTrack = OneTrack.createInstance(SdkEnvironment.getAppContext(), configuration);
        this.oneTrack.setCustomPrivacyPolicyAccepted(true);
        StringBuilder append = new StringBuilder().append(mimo_1011.s.s.s.d(new byte[]{}, "")).append(MimoSdkInitHolder.isDebugOn());
        Logger.info(mimo_1011.s.s.s.d(new byte[]{}, ""), append.toString());
    }

    /**
     * Changes the global OneTrack debug flag after construction; the constructor first applies
     * MimoSdkInitHolder.isDebugOn().
     */
    public void setDebugMode(boolean debug) {
        OneTrack.setDebugMode(debug);
    }

    @Override
    public void trackLog(String eventName, String eventContent) {
        // Empty content queues nothing, so no task and no log line is produced for it.
        if (!ValueUtils.isEmpty(eventContent)) {
            ThreadPools.EXECUTOR.execute(new TrackTask(trackTag, mimo_1011.s.s.s.d(new byte[]{}, "")) {
                @Override
                public void runTask() throws Exception {
                    String logPrefix = mimo_1011.s.s.s.d(new byte[]{}, "");
                    Logger.debug(mimo_1011.s.s.s.d(new byte[]{}, ""), logPrefix + eventName);
                    TrackParams params = new TrackParams();
                    TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), MimoSdkInitHolder.getVersionName());
                    // Log content is cut to at most 500 characters.
                    TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), eventContent.length() > 500 ? eventContent.substring(0, 500) : eventContent);
                    // The version name entry is left out when it is empty, because putString skips
                    // empty values.
                    MimoTracker.getTracker(MimoTracker.this).track(eventName, params.toMap());
                }
            });
        }
    }

    @Override
    public void trackEvent(String eventName, String eventContent) {
        // Same flow as trackLog, except that the content is stored in full with no length cut and
        // is written before the version name.
        if (!ValueUtils.isEmpty(eventContent)) {
            ThreadPools.EXECUTOR.execute(new TrackTask(trackTag, mimo_1011.s.s.s.d(new byte[]{}, "")) {
                @Override
                public void runTask() throws Exception {
                    String eventOnLog = mimo_1011.s.s.s.d(new byte[]{}, "");
                    Logger.debug(mimo_1011.s.s.s.d(new byte[]{}, ""), eventOnLog + eventName);
                    TrackParams params = new TrackParams();
                    TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), eventContent);
                    TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), MimoSdkInitHolder.getVersionName());
                    MimoTracker.getTracker(MimoTracker.this).track(eventName, params.toMap());
                }
            });
        }
    }

    @Override
    public void trackAdRequest(final String url, final String urlType, final URLParser.ParsedUrl parsedConfig, final String eventName, final String eventValue, final String reqId, final long requestStartTime, final String adId) {
        // Queued with no emptiness check; any null or empty string argument simply leaves its key
        // out of the event.
        ThreadPools.EXECUTOR.execute(new TrackTask(trackTag, mimo_1011.s.s.s.d(new byte[]{}, "")) {
            @Override
            public void runTask() throws Exception {
                String request = mimo_1011.s.s.s.d(new byte[]{}, "");
                Logger.debug(mimo_1011.s.s.s.d(new byte[]{}, ""), request + eventName);
                TrackParams params = new TrackParams();
                TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), url);
                TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), reqId);
                // Elapsed time is measured when the task runs on the executor, not when
                // trackAdRequest is called, so queue wait is included: a start of 1000 and a run
                // at 1250 stores 250.
                TrackParams.putLong(params, mimo_1011.s.s.s.d(new byte[]{}, ""), System.currentTimeMillis() - requestStartTime);
                TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), eventValue);
                TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), urlType);
                TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), adId);
                URLParser.ParsedUrl parsedUrl = parsedConfig;
                // The ad's package name is used when a parsed config exists; otherwise it falls
                // back to the host app's own package.
                String host = parsedUrl != null ? parsedUrl.packageName : AndroidUtils.getPackageName(SdkEnvironment.getAppContext());
                TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), host);
                TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), MimoSdkInitHolder.getVersionName());
                // The network subtype is stored as a long through putLong.
                TrackParams.putLong(params, mimo_1011.s.s.s.d(new byte[]{}, ""), NetworkUtils.getNetworkSubtype(SdkEnvironment.getAppContext()));
                TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), SdkEnvironment.getSessionId());
                // Adds one entry whose key and value are both fixed strings, the same for every
                // request event.
                TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, ""));
                MimoTracker.getTracker(MimoTracker.this).track(eventName, params.toMap());
            }
        });
    }

    @Override
    public void trackAdEvent(final AdEvent adEvent, final BaseAdInfo baseAdInfo, final PromotionClickInfo clickInfo, final EventParams eventParams, final String videoPercent) {
        // adEvent must be non-null, since getName is called on it both for the log line and for
        // the final adTrack call.
        ThreadPools.EXECUTOR.execute(new TrackTask(trackTag, mimo_1011.s.s.s.d(new byte[]{}, "")) {
            @Override
            public void runTask() throws Exception {
                String sendEvent = mimo_1011.s.s.s.d(new byte[]{}, "");
                Logger.debug(mimo_1011.s.s.s.d(new byte[]{}, ""), sendEvent + adEvent.getName());
                List<String> monitorUrls = null;
                TrackParams params = new TrackParams();
                TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), videoPercent);
                TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), NetworkUtils.getNetStateName(SdkEnvironment.getAppContext()));
                // The package, version code and version name come from the ad's config when one
                // exists; with no ad info or config they describe the host app instead.
                URLParser.ParsedUrl adConfig = baseAdInfo != null ? baseAdInfo.getAdConfig() : null;
                if (adConfig != null) {
                    TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), adConfig.packageName);
                    TrackParams.putLong(params, mimo_1011.s.s.s.d(new byte[]{}, ""), adConfig.versionCode);
                    TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), adConfig.versionName);
                } else {
                    TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), SdkEnvironment.getAppContext().getPackageName());
                    TrackParams.putLong(params, mimo_1011.s.s.s.d(new byte[]{}, ""), AndroidUtils.getVersionCode(SdkEnvironment.getAppContext()));
                    TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), AndroidUtils.getVersionName(SdkEnvironment.getAppContext()));
                }
                PromotionClickInfo promotionClickInfo = clickInfo;
                // Touch coordinates and down/up times are added only for CLICK events that carry
                // click info; other events, or a click with null info, omit them.
                if (promotionClickInfo != null && adEvent == AdEvent.CLICK) {
                    TrackParams.putLong(params, mimo_1011.s.s.s.d(new byte[]{}, ""), promotionClickInfo.downX);
                    TrackParams.putLong(params, mimo_1011.s.s.s.d(new byte[]{}, ""), clickInfo.downY);
                    TrackParams.putLong(params, mimo_1011.s.s.s.d(new byte[]{}, ""), clickInfo.upX);
                    TrackParams.putLong(params, mimo_1011.s.s.s.d(new byte[]{}, ""), clickInfo.upY);
                    TrackParams.putLong(params, mimo_1011.s.s.s.d(new byte[]{}, ""), clickInfo.downTime);
                    TrackParams.putLong(params, mimo_1011.s.s.s.d(new byte[]{}, ""), clickInfo.upTime);
                }
                // A non-empty passback is wrapped as a one-entry map inside a one-element list and
                // stored through putMapList.
                String adPassBack = MimoTracker.adPassBack(MimoTracker.this, baseAdInfo);
                if (!TextUtils.isEmpty(adPassBack)) {
                    List<Map<String, String>> passbacks = new ArrayList<>();
                    Map<String, String> m = new HashMap<>();
                    m.put(mimo_1011.s.s.s.d(new byte[]{}, ""), adPassBack);
                    passbacks.add(m);
                    TrackParams.putMapList(params, mimo_1011.s.s.s.d(new byte[]{}, ""), passbacks);
                }
                // Adds the JSON-encoded ad parameter block, plus the numeric package entry when
                // the event params supply one.
                MimoTracker.this.fillAdParams(params, eventParams, baseAdInfo);
                // Monitor URLs are looked up only when ad info exists. Each event type picks its
                // own list, and only click URLs pass through convertMonitorUrls to get the click
                // info injected. Any other event type gets an empty tag and leaves monitorUrls
                // null.
                if (baseAdInfo != null) {
                    String eventTag;
                    if (adEvent == AdEvent.CLICK) {
                        eventTag = mimo_1011.s.s.s.d(new byte[]{}, "");
                        monitorUrls = MimoTracker.convertUrls(MimoTracker.this, clickInfo, baseAdInfo.getClickMonitorUrls());
                    } else if (adEvent == AdEvent.VIEW) {
                        eventTag = mimo_1011.s.s.s.d(new byte[]{}, "");
                        monitorUrls = baseAdInfo.getViewMonitorUrls();
                    } else if (adEvent == AdEvent.VIDEO_START) {
                        eventTag = mimo_1011.s.s.s.d(new byte[]{}, "");
                        monitorUrls = baseAdInfo.getPlayMonitorUrls();
                    } else if (adEvent == AdEvent.VIDEO_PAUSE) {
                        eventTag = mimo_1011.s.s.s.d(new byte[]{}, "");
                        monitorUrls = baseAdInfo.getStopMonitorUrls();
                    } else if (adEvent == AdEvent.VIDEO_FINISH) {
                        eventTag = mimo_1011.s.s.s.d(new byte[]{}, "");
                        monitorUrls = baseAdInfo.getFinishMonitorUrls();
                    } else {
                        eventTag = "";
                    }
                    // Placeholders are filled with videoPercent only on a non-empty list. The list
                    // is checked again because the replaced list is what gets logged and sent.
                    if (monitorUrls != null && !monitorUrls.isEmpty()) {
                        monitorUrls = MonitorUrlUtils.replacePlaceholders(monitorUrls, videoPercent);
                    }
                    if (monitorUrls != null && !monitorUrls.isEmpty()) {
                        Logger.info(mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, "") + eventTag + mimo_1011.s.s.s.d(new byte[]{}, "") + GsonHolder.getGson().toJson(monitorUrls));
                    }
                }
                // With no URLs the two-argument adTrack is used; otherwise the URLs go along too.
                // For example, a VIEW with an empty view list takes the first branch.
                if (monitorUrls == null || monitorUrls.isEmpty()) {
                    MimoTracker.getTracker(MimoTracker.this).adTrack(adEvent.getName(), params.toMap());
                } else {
                    MimoTracker.getTracker(MimoTracker.this).adTrack(adEvent.getName(), params.toMap(), monitorUrls);
                }
            }
        });
    }

    /**
     * Gathers ad-specific values into a separate adParams map and stores it as a single JSON
     * string on params, so nested click areas reach OneTrack as text inside one entry.
     */
    public void fillAdParams(TrackParams params, EventParams eventParams, BaseAdInfo baseAdInfo) {
        String strValue;
        TrackParams adParams = new TrackParams();
        if (baseAdInfo != null) {
            TrackParams.putString(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), baseAdInfo.getTemplateType());
            TrackParams.putLong(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), baseAdInfo.getAdStyle());
            // These fields are added only for reward ads. The install-guide position is null
            // unless the toast is shown, and storeClickPosition then skips it.
            if (baseAdInfo.isRewardAd()) {
                TrackParams.putString(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), baseAdInfo.getTopCardType());
                TrackParams.putClickPosition(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), baseAdInfo.isShowInstallGuideToast() ? baseAdInfo.getInstallGuideToastTypeReturnValue() : null);
            }
        }
        if (eventParams != null) {
            ClickConfig clickConfig = eventParams.getClickInfo();
            if (clickConfig != null) {
                String deeplink = clickConfig.getDeeplink();
                TrackParams.putString(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), deeplink);
                TrackParams.putString(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), clickConfig.getClickUrl());
                ClickAreaType clickAreaType = clickConfig.getClickAreaType();
                // The area tag and click-type code are written only when both the area type and
                // the ad info exist. DEFAULT maps to 0, CLICK_AUTO_DOWNLOAD to 1 and
                // CLICK_NO_AUTO_DOWNLOAD to 2; any other type writes no code.
                if (!(clickAreaType == null || baseAdInfo == null)) {
                    TrackParams.putString(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), clickAreaType.getTag());
                    ClickEventType clickEventType = baseAdInfo.typeOf(clickAreaType);
                    if (clickEventType == ClickEventType.DEFAULT) {
                        TrackParams.putLong(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), 0);
                    } else if (clickEventType == ClickEventType.CLICK_AUTO_DOWNLOAD) {
                        TrackParams.putLong(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), 1);
                    } else if (clickEventType == ClickEventType.CLICK_NO_AUTO_DOWNLOAD) {
                        TrackParams.putLong(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), 2);
                    }
                }
                // Null area fields are each dropped by their store method, and the sub-view list
                // is dropped when it is null or empty.
                ClickAreaInfo clickAreaInfo = clickConfig.getAreaInfo();
                if (clickAreaInfo != null) {
                    TrackParams.putClickPosition(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), clickAreaInfo.clickArea);
                    TrackParams.putClickPosition(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), clickAreaInfo.adViewArea);
                    TrackParams.putClickPosition(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), clickAreaInfo.buttonArea);
                    TrackParams.putList(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), clickAreaInfo.subViewAreas);
                    TrackParams.putLong(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), clickAreaInfo.startTime);
                    TrackParams.putLong(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), clickAreaInfo.endTime);
                    TrackParams.putString(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), clickAreaInfo.viewName);
                    TrackParams.putString(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), clickAreaInfo.viewText);
                }
            }
            ButtonInfo buttonInfo = eventParams.getExtras();
            if (buttonInfo != null) {
                TrackParams.putClickPosition(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), buttonInfo.position);
                TrackParams.putString(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), buttonInfo.text);
                TrackParams.putString(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), buttonInfo.tag);
            }
            // The value returned by getAdId is stored as a boolean through stringToBoolean, with
            // false as the fallback, and only when the string is non-empty.
            String adId = eventParams.getAdId();
            if (!TextUtils.isEmpty(adId)) {
                TrackParams.putBoolean(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), ValueUtils.stringToBoolean(adId, false));
            }
            String index = eventParams.getIndex();
            if (!TextUtils.isEmpty(index)) {
                // Index and timestamp are both read with stringToInt, with 0 as the fallback, and
                // then stored as longs.
                TrackParams.putLong(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), ValueUtils.stringToInt(index, 0));
            }
            String timestamp = eventParams.getTimestamp();
            if (!TextUtils.isEmpty(timestamp)) {
                TrackParams.putLong(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), ValueUtils.stringToInt(timestamp, 0));
            }
            String code = eventParams.getCode();
            if (!TextUtils.isEmpty(code)) {
                TrackParams.putString(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), code);
            }
            TrackParams.putString(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), eventParams.getSource());
            // strValue carries the event's package name out of this branch so it can be written,
            // after parsing, onto the outer params rather than onto adParams.
            strValue = eventParams.getPackageName();
        } else {
            strValue = null;
        }
        // The screen-on state is added whether or not ad info or event params were given.
        TrackParams.putBoolean(adParams, mimo_1011.s.s.s.d(new byte[]{}, ""), AndroidUtils.isScreenOn(SdkEnvironment.getAppContext()));
        Map<String, Object> adParamMap = adParams.toMap();
        if (!adParamMap.isEmpty()) {
            // Serialized only when something was collected, so an empty block never becomes an
            // empty JSON object entry.
            TrackParams.putString(params, mimo_1011.s.s.s.d(new byte[]{}, ""), GsonHolder.getGson().toJson(adParamMap));
        }
        if (!TextUtils.isEmpty(strValue)) {
            // Parsed with stringToLong, with 0 as the fallback, so "123" is stored as 123L.
            TrackParams.putLong(params, mimo_1011.s.s.s.d(new byte[]{}, ""), ValueUtils.stringToLong(strValue, 0));
        }
    }

    /**
     * A null input returns null, which trackAdEvent treats as having no URLs. Empty and null
     * entries are dropped, and each remaining URL is rewritten with the click info in its original
     * order, so ["a", "", null, "b"] gives two URLs.
     */
    private List<String> convertMonitorUrls(PromotionClickInfo clickInfo, List<String> rawUrls) {
        if (rawUrls == null) {
            return null;
        }
        List<String> originPutUrls = new ArrayList<>();
        for (int i = 0; i < rawUrls.size(); i++) {
            String monitorUrl = rawUrls.get(i);
            if (!TextUtils.isEmpty(monitorUrl)) {
                originPutUrls.add(MonitorUrlUtils.injectReportParams(SdkEnvironment.getAppContext(), monitorUrl, clickInfo));
            }
        }
        return originPutUrls;
    }

    /**
     * Returns the ad's passback only when it is non-empty, turning both a null ad and an empty
     * string into null so callers need a single check.
     */
    private String getAdPassBack(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return null;
        }
        String passBack = baseAdInfo.getAdPassBack();
        if (!TextUtils.isEmpty(passBack)) {
            return passBack;
        }
        return null;
    }
}
