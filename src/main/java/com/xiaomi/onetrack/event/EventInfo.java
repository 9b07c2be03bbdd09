/*
 * Holds one analytics event (name, category, key, priority, JSON payload and two times) and builds
 * the JSON envelope of device, app and session fields sent with events. Instances are filled
 * either through the public setters or through Builder, whose private-constructor path copies all
 * seven fields at once. isValid gates an instance on a non-null payload that has two required
 * keys, plus a non-empty name and category. Both static buildEventJson forms share one layout:
 * identifier fields are added only outside limited mode, and the common device and app fields
 * always follow. Field names come from ParamKeys, whose values are computed when that class loads.
 */
package com.xiaomi.onetrack.event;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.TrackEvent;
import com.xiaomi.onetrack.cloudconfig.CloudConfigManager;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.HashUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsUtil;
import com.xiaomi.onetrack.util.SessionUtil;
import com.xiaomi.onetrack.util.StringUtil;
import com.xiaomi.onetrack.util.UserInfo;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import mimo_1011.xor.XorCipher;

import org.json.JSONException;
import org.json.JSONObject;

// 事件信息
public class EventInfo {

    private static final String TAG = XorCipher.decrypt(new byte[]{}, "");

    /**
     * Priority levels held in priority; EventRecord passes 1, the value of VALID_PRIORITY_LOW, as
     * the default to its config lookup.
     */
    public final static int VALID_PRIORITY_NONE = 0;
    public final static int VALID_PRIORITY_LOW = 1;
    public final static int VALID_PRIORITY_HIGH = 2;

    /**
     * Event time set by callers through setTimestamp, separate from createTime, which EventRecord
     * fills with the wall clock at construction.
     */
    private long timestamp;
    private String eventName;//< 事件名
    private String category;
    private String key;
    private int priority;//< 事件优先级
    private JSONObject payload;//< 事件携带json数据
    private long createTime;//< 事件创建时间

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getEventName() {
        return this.eventName;
    }

    public String getCategory() {
        return this.category;
    }

    public String getKey() {
        return this.key;
    }

    public int getPriority() {
        return this.priority;
    }

    public JSONObject getPayload() {
        return this.payload;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns true only when the payload is non-null, contains both required keys, and eventName
     * and category are non-empty; any exception is logged and counts as invalid. Example: a record
     * whose payload string failed to parse keeps a null payload and is rejected here.
     */
    public boolean isValid() {
        try {
            if (payload != null && payload.has(XorCipher.decrypt(new byte[]{}, "")) &&
                    payload.has(XorCipher.decrypt(new byte[]{}, "")) &&
                    !TextUtils.isEmpty(this.eventName) && !TextUtils.isEmpty(category)) {
                return true;
            }
        } catch (Exception e) {
            Logger.error(TAG, XorCipher.decrypt(new byte[]{}, ""), e);
        }
        return false;
    }

    /**
     * Leaves every field at its default (null or 0) for subclasses such as EventRecord, which fill
     * them through the setters.
     */
    public EventInfo() {
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Copies every Builder field; any field never set on the builder stays null or 0, so a built
     * event without an eventName fails isValid.
     */
    private EventInfo(Builder builder) {
        this.timestamp = Builder.getTimestamp(builder);
        this.eventName = Builder.getEventName(builder);
        this.category = Builder.getCategory(builder);
        this.key = Builder.getKey(builder);
        this.priority = Builder.getPriority(builder);
        this.payload = Builder.getPayload(builder);
        this.createTime = Builder.getCreateTime(builder);
    }


    /**
     * Fluent builder: each setter returns this so that calls can be chained.
     */
    public static class Builder {

        private long timestamp;

        private String eventName;

        private String key;

        private String category;

        private int priority;

        private JSONObject payload;

        private long createTime;

        /**
         * Static readers of the builder's fields, called by the private EventInfo constructor.
         */
        public static long getTimestamp(Builder builder) {
            return builder.timestamp;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static String getKey(Builder builder) {
            return builder.key;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        public static int getPriority(Builder builder) {
            return builder.priority;
        }

        public static JSONObject getPayload(Builder builder) {
            return builder.payload;
        }

        public static long getCreateTime(Builder builder) {
            return builder.createTime;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setCreateTime(long time) {
            this.createTime = time;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Each call returns a new EventInfo from the builder's current values, so one builder can
         * produce several events.
         */
        public EventInfo build() {
            return new EventInfo(this);
        }

    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPayload(JSONObject data) {
        this.payload = data;
    }

    /**
     * Convenience overload that passes an empty plugin id, so addPluginId falls back to
     * config.getPluginId().
     */
    public static JSONObject buildEventJson(String eventName, Configuration config, OneTrack.IEventHook eventHook, UserInfo userInfo,
                                     boolean limitedMode, boolean isAd) throws JSONException {
        return buildEventJson(eventName, config, eventHook, "", userInfo, limitedMode, isAd);
    }

    /**
     * 设置事件的创建时间
     * @param time 事件创建时间
     */
    public void setCreateTime(long time) {
        this.createTime = time;
    }

    /**
     * Builds the envelope for a named event at call time. config and userInfo are dereferenced on
     * every path, so both must be non-null. In limited mode only the event name and the common
     * fields below are written, with no OAID, device id, session, plugin, version or mini program
     * id.
     */
    public static JSONObject buildEventJson(String eventName, Configuration config, OneTrack.IEventHook eventHook, String pluginId, UserInfo userInfo,
                                     boolean limitedMode, boolean isAdEvent) throws JSONException {
        JSONObject json = new JSONObject();

        Context context = AppContext.getContext();

        json.put(ParamKeys.EVENT_NAME, eventName);
        if (!limitedMode) {
            // Region choice: when CommonUtil reports a region override, its own isInternational
            // decides; otherwise the configuration's isInternational does. International builds
            // send a device id only for events the hook marks as recommended, and only when that
            // id is non-empty. Other builds always send the OAID and add a backup device id when
            // StringUtil.isValid rejects it.
            if (CommonUtil.hasRegionOverride()) {
                if (CommonUtil.isInternational()) {
                    if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                        String deviceId = DeviceUtil.getDeviceId(context);
                        if (!TextUtils.isEmpty(deviceId)) {
                            json.put(ParamKeys.DEVICE_ID, deviceId);
                        }
                    }
                } else {
                    String oaid = OaidManager.getInstance().getOaid(context);
                    json.put(ParamKeys.OAID, oaid);

                    // Example: if the OAID is unavailable and fails isValid, the backup id is
                    // written next to it.
                    if (!StringUtil.isValid(oaid)) {
                        json.put(ParamKeys.BACKUP_DEVICE_ID, DeviceUtil.getBackupDeviceId(context));
                    }

                }
            } else {
                if (config.isInternational()) {
                    if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                        String deviceId = DeviceUtil.getDeviceId(context);
                        if (!TextUtils.isEmpty(deviceId)) {
                            json.put(ParamKeys.DEVICE_ID, deviceId);
                        }
                    }
                } else {
                    String oaid = OaidManager.getInstance().getOaid(context);
                    json.put(ParamKeys.OAID, oaid);
                    if (!StringUtil.isValid(oaid)) {
                        json.put(ParamKeys.BACKUP_DEVICE_ID, DeviceUtil.getBackupDeviceId(context));
                    }
                }
            }

            // Session id comes from the SessionUtil singleton, which is shared by all events.
            json.put(ParamKeys.SESSION_ID, SessionUtil.getInstance().getSessionId());

            addPluginId(json, config, pluginId);

            addAppVersion(json, context);

            json.put(ParamKeys.MINI_PROGRAM_ID, CommonUtil.getMiniProgramId());
        }


        json.put(ParamKeys.DEVICE_NAME, DeviceUtil.getDeviceName());
        json.put(ParamKeys.DEVICE_VERSION, DeviceUtil.getDeviceVersion());
        json.put(ParamKeys.SDK_VERSION, XorCipher.decrypt(new byte[]{}, ""));
        json.put(ParamKeys.APP_NAME, CommonUtil.getAppName());
        json.put(ParamKeys.SYSTEM_APP, CommonUtil.isSystemApp());
        json.put(ParamKeys.DOMESTIC_ROM, CommonUtil.isDomesticRom());
        json.put(ParamKeys.GID, AppContext.getGid());
        // The timestamp is taken now, when the JSON is built, rather than from an event; the
        // TrackEvent overload uses the event's own timestamp instead.
        json.put(ParamKeys.TIMESTAMP, System.currentTimeMillis());
        json.put(ParamKeys.APP_BUILD_VERSION, CommonUtil.getAppBuildVersion());
        json.put(ParamKeys.NETWORK_TYPE, NetworkUtils.getNetworkType(context).toString());
        String mcc = CommonUtil.getMcc();
        // Each build passes the current MCC to CloudConfigManager.onUserChanged before recording
        // it, so building an event also notifies cloud config. The TrackEvent overload does not
        // make this call.
        CloudConfigManager.getInstance().onUserChanged(mcc);
        json.put(ParamKeys.MCC, mcc);
        json.put(ParamKeys.PLATFORM, XorCipher.decrypt(new byte[]{}, ""));



        // Ad events use the configuration's ad app id and all other events use its regular app id;
        // AD_EVENT records the same flag.
        if(isAdEvent){
            json.put(ParamKeys.APP_ID, config.getAdEventAppId());
        }else {
            json.put(ParamKeys.APP_ID, config.getAppId());
        }

        json.put(ParamKeys.AD_EVENT,isAdEvent);


        json.put(ParamKeys.APP_UNIQUE_ID, AppContext.getAppUniqueId());


        // An empty or null channel falls back to a fixed default string.
        String packageName = !TextUtils.isEmpty(config.getChannel()) ? config.getChannel(): XorCipher.decrypt(new byte[]{}, "");
        json.put(ParamKeys.CHANNEL, packageName);


        // 未设置模式时按 APP 模式处理
        String binding = (config.getMode() != null ? config.getMode() : OneTrack.Mode.APP).getType();
        json.put(ParamKeys.MODE, binding);

        // The client id from preferences is sent only in hashed form, via HashUtil.
        json.put(ParamKeys.HASHED_CLIENT_ID, HashUtil.hash(PrefsUtil.getClientId()));

        // The debug key is written only when logging is enabled; otherwise it is absent rather
        // than false.
        if (Logger.debugEnabled) {
            json.put(ParamKeys.DEBUG, true);
        }

        // 动态上报参数
        json.put(ParamKeys.DYNAMIC_PARAMS, userInfo.getDynamicParams());

        json.put(ParamKeys.DEVICE_TYPE, DeviceUtil.getDeviceType());

        // The flag is written in both modes, so the output states whether the identifier fields
        // were skipped.
        json.put(ParamKeys.LIMITED_MODE, limitedMode);

        return json;
    }



    // 由 TrackEvent 构造上报事件 JSON
    public static JSONObject buildEventJson(TrackEvent event, Configuration config, OneTrack.IEventHook eventHook,UserInfo userInfo,
                                     boolean limitedMode, boolean isAdEvent) throws JSONException {
        // Differs from the name-based overload in several ways. The plugin id always comes from
        // config, and app version, timestamp, app id and channel come from the event. isAdEvent
        // sets only the AD_EVENT flag and does not choose the app id. An extra EVENT_SOURCE field
        // is added.
        JSONObject json = new JSONObject();

        Context context = AppContext.getContext();

        json.put(ParamKeys.EVENT_NAME, event.getEventName());
        if(!limitedMode) {
            if (CommonUtil.hasRegionOverride()) {
                if (CommonUtil.isInternational()) {
                    if (eventHook != null && eventHook.isRecommendEvent(event.getEventName())) {
                        String deviceId = DeviceUtil.getDeviceId(context);
                        if (!TextUtils.isEmpty(deviceId)) {
                            json.put(ParamKeys.DEVICE_ID, deviceId);
                        }
                    }
                } else {
                    String oaid = OaidManager.getInstance().getOaid(context);
                    json.put(ParamKeys.OAID, oaid);

                    if (!StringUtil.isValid(oaid)) {
                        json.put(ParamKeys.BACKUP_DEVICE_ID, DeviceUtil.getBackupDeviceId(context));
                    }

                }
            } else {
                if (config.isInternational()) {
                    if (eventHook != null && eventHook.isRecommendEvent(event.getEventName())) {
                        String deviceId = DeviceUtil.getDeviceId(context);
                        if (!TextUtils.isEmpty(deviceId)) {
                            json.put(ParamKeys.DEVICE_ID, deviceId);
                        }
                    }
                } else {
                    String oaid = OaidManager.getInstance().getOaid(context);
                    json.put(ParamKeys.OAID, oaid);
                    if (!StringUtil.isValid(oaid)) {
                        json.put(ParamKeys.BACKUP_DEVICE_ID, DeviceUtil.getBackupDeviceId(context));
                    }
                }
            }

            json.put(ParamKeys.SESSION_ID, SessionUtil.getInstance().getSessionId());
            json.put(ParamKeys.PLUGIN_ID, config.getPluginId());

            // Version name and code are written as a pair, only when both are non-empty; if either
            // is missing, neither is sent.
            if (!TextUtils.isEmpty(event.getAppVersionName()) && !TextUtils.isEmpty(event.getAppVersionCode())) {
                json.put(ParamKeys.APP_VERSION_NAME, event.getAppVersionName());
                json.put(ParamKeys.APP_VERSION_CODE, event.getAppVersionCode());
            }

            json.put(ParamKeys.MINI_PROGRAM_ID, CommonUtil.getMiniProgramId());
        }

        json.put(ParamKeys.AD_EVENT,isAdEvent);

        json.put(ParamKeys.DEVICE_NAME, DeviceUtil.getDeviceName());
        json.put(ParamKeys.DEVICE_VERSION, DeviceUtil.getDeviceVersion());
        json.put(ParamKeys.SDK_VERSION, XorCipher.decrypt(new byte[]{}, ""));
        json.put(ParamKeys.APP_NAME, CommonUtil.getAppName());
        json.put(ParamKeys.SYSTEM_APP, CommonUtil.isSystemApp());
        json.put(ParamKeys.DOMESTIC_ROM, CommonUtil.isDomesticRom());
        json.put(ParamKeys.GID, AppContext.getGid());
        json.put(ParamKeys.TIMESTAMP, event.getTimestamp());
        json.put(ParamKeys.APP_BUILD_VERSION, CommonUtil.getAppBuildVersion());
        json.put(ParamKeys.NETWORK_TYPE, NetworkUtils.getNetworkType(context).toString());
        json.put(ParamKeys.MCC, CommonUtil.getMcc());
        json.put(ParamKeys.PLATFORM, XorCipher.decrypt(new byte[]{}, ""));
        // The app id always comes from the event, even when isAdEvent is true.
        json.put(ParamKeys.APP_ID, event.getAppId());

        json.put(ParamKeys.APP_UNIQUE_ID, AppContext.getAppUniqueId());

        String packageName = !TextUtils.isEmpty(event.getChannel()) ? event.getChannel() : XorCipher.decrypt(new byte[]{}, "");
        json.put(ParamKeys.CHANNEL, packageName);
        // 未设置模式时按 APP 模式处理
        String binding = (config.getMode() != null ? config.getMode() : OneTrack.Mode.APP).getType();
        json.put(ParamKeys.MODE, binding);

        json.put(ParamKeys.HASHED_CLIENT_ID, HashUtil.hash(PrefsUtil.getClientId()));

        if (Logger.debugEnabled) {
            json.put(ParamKeys.DEBUG, true);
        }

        // 动态上报参数
        json.put(ParamKeys.DYNAMIC_PARAMS, userInfo.getDynamicParams());

        json.put(ParamKeys.DEVICE_TYPE,DeviceUtil.getDeviceType());

        json.put(ParamKeys.LIMITED_MODE, limitedMode);

        // Only this overload writes EVENT_SOURCE.
        json.put(ParamKeys.EVENT_SOURCE, XorCipher.decrypt(new byte[]{}, ""));

        return json;
    }

    /**
     * Reads the stored app version from PrefsUtil and writes name and code together, only when
     * both are non-empty.
     */
    private static void addAppVersion(JSONObject json, Context context) throws JSONException {
        String appVersionName = PrefsUtil.getAppVersionName();
        String appVersionCode = PrefsUtil.getAppVersionCode();

        if (!TextUtils.isEmpty(appVersionName) && !TextUtils.isEmpty(appVersionCode)) {
            json.put(ParamKeys.APP_VERSION_NAME, appVersionName);
            json.put(ParamKeys.APP_VERSION_CODE, appVersionCode);
        }
    }

    /**
     * PLUGIN_ID is written in every case: the argument when it is non-empty, otherwise
     * config.getPluginId().
     */
    private static void addPluginId(JSONObject json, Configuration config, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(ParamKeys.PLUGIN_ID, pluginId);
        } else {
            json.put(ParamKeys.PLUGIN_ID, config.getPluginId());
        }
    }

    /**
     * JSON field names used by both buildEventJson forms and by isValid's payload check, each
     * computed once when the class loads.
     */
    public static class ParamKeys {

        public static String EVENT_NAME = XorCipher.decrypt(new byte[]{}, "");

        public static String AUDIT = XorCipher.decrypt(new byte[]{}, "");

        public static String OAID = XorCipher.decrypt(new byte[]{}, "");

        public static String SERVICE_OAID = XorCipher.decrypt(new byte[]{}, "");

        public static String DEVICE_ID = XorCipher.decrypt(new byte[]{}, "");

        public static String BACKUP_DEVICE_ID = XorCipher.decrypt(new byte[]{}, "");

        public static String SESSION_ID = XorCipher.decrypt(new byte[]{}, "");

        public static String DEVICE_NAME = XorCipher.decrypt(new byte[]{}, "");

        public static String DEVICE_VERSION = XorCipher.decrypt(new byte[]{}, "");

        public static String SDK_VERSION = XorCipher.decrypt(new byte[]{}, "");

        public static String APP_NAME = XorCipher.decrypt(new byte[]{}, "");

        public static String SYSTEM_APP = XorCipher.decrypt(new byte[]{}, "");

        public static String DOMESTIC_ROM = XorCipher.decrypt(new byte[]{}, "");

        public static String APP_ID = XorCipher.decrypt(new byte[]{}, "");

        public static String GID = XorCipher.decrypt(new byte[]{}, "");

        public static String APP_UNIQUE_ID = XorCipher.decrypt(new byte[]{}, "");

        public static String CHANNEL = XorCipher.decrypt(new byte[]{}, "");

        public static String TIMESTAMP = XorCipher.decrypt(new byte[]{}, "");

        public static String APP_BUILD_VERSION = XorCipher.decrypt(new byte[]{}, "");

        public static String NETWORK_TYPE = XorCipher.decrypt(new byte[]{}, "");

        public static String MCC = XorCipher.decrypt(new byte[]{}, "");

        public static String PLUGIN_ID = XorCipher.decrypt(new byte[]{}, "");

        public static String PLATFORM = XorCipher.decrypt(new byte[]{}, "");


        public static String APP_VERSION_NAME = XorCipher.decrypt(new byte[]{}, "");

        public static String APP_VERSION_CODE = XorCipher.decrypt(new byte[]{}, "");


        public static String MINI_PROGRAM_ID = XorCipher.decrypt(new byte[]{}, "");

        public static String MODE = XorCipher.decrypt(new byte[]{}, "");

        public static String HASHED_CLIENT_ID = XorCipher.decrypt(new byte[]{}, "");

        public static String DEBUG = XorCipher.decrypt(new byte[]{}, "");


        public static String DYNAMIC_PARAMS = XorCipher.decrypt(new byte[]{}, "");

        public static String DEVICE_TYPE = XorCipher.decrypt(new byte[]{}, "");

        public static String AD_EVENT = XorCipher.decrypt(new byte[]{}, "");

        public static String LIMITED_MODE = XorCipher.decrypt(new byte[]{}, "");

        public static String SCHEMA_VERSION = XorCipher.decrypt(new byte[]{}, "");

        public static String EVENT_SOURCE = XorCipher.decrypt(new byte[]{}, "");

    }
}
