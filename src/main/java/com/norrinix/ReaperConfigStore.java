/*
 * Reads and writes one SharedPreferences file, named by spReaperConfig and opened in private mode,
 * through static helpers keyed by the constants above them. Reads run synchronously on the
 * caller's thread; removeValue, saveValue with its typed wrappers, and saveAllAsync instead hand a
 * Runnable to TaskRunner that commits later, so a read straight after one of them may still return
 * the old value. saveAll alone commits on the calling thread. Every write goes through
 * putEditorValue, which stores only String, Integer, Long, Boolean and Float values.
 */
package com.norrinix;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class ReaperConfigStore {

    public static final String reaperUdid = "reaper_udid";
    public static final String reaperSupportMsa = "reaper_support_msa";
    public static final String isConfigUpdated = "is_config_updated";
    public static final String thirdAppFirstUse = "third_app_first_use";

    public static final String immoSwitch = "immo_switch";
    public static final String immoAppSignature = "immo_app_signature";

    /**
     * stateOn and stateOff are 1 and 2, so a getInt default of 0 matches neither.
     */
    public static final int stateOn = 1;
    public static final int stateOff = 2;

    public static final String sourceInfo = "source_info";
    public static final String minGuaranteePos = "min_guarantee_pos";
    public static final String guaranteeBlackPosids = "guarantee_black_posids";
    public static final String whiteTrackEvents = "white_track_events";
    public static final String initReqGuarantee = "init_req_guarantee";

    public static final String trackRealtime = "track_realtime";
    public static final String trackRealtimeUrl = "track_realtime_url";

    public static final String wxAppId = "wx_app_id";
    public static final String pkgMap = "pkg_map";
    public static final String pkgName = "pkg_name";

    public static final String recommendAppPosId = "recommend_app_pos_id";
    public static final String nextTimeInterval = "next_time_interval";
    public static final String lastSuccessTime = "last_success_time";

    public static final String adAppName = "ad_app_name";
    public static final String adAppPkg = "ad_app_pkg";

    public static final String firstActHour = "first_act_hour";
    public static final String csjAdvDownload = "csj_adv_download";
    public static final String downloadProgress = "download_progress";
    public static final String verifyPkgList = "verify_pkg_list";

    public static final String pricePostback = "price_postback";
    public static final String backPercent = "back_percent";
    public static final String exchangeRate = "exchange_rate";

    public static final String firstActDay = "first_act_day";
    public static final String outNextTimeInterval = "out_next_time_interval";
    public static final String outLastSuccessTime = "out_last_success_time";

    public static final String privacyRightsControl = "privacy_rights_control";
    public static final String deviceStatusInfo = "device_status_info";
    public static final String queryDeviceStatusTime = "query_device_status_time";
    public static final String queryAppPosidSuccessTime = "query_app_posid_success_time";
    public static final String reportInstallListSuccessTime = "report_install_list_success_time";

    public static final String userId = "user_id";
    public static final String emmcIdKey = "emmc_id_key";
    public static final String cachedM1 = "cached_m1";

    public static final String reaperOaid = "reaper_oaid";
    public static final String reaperVaid = "reaper_vaid";
    public static final String reaperAaid = "reaper_aaid";

    public static final String spReaperConfig = "sp_reaper_config";

    public static void putValue(SharedPreferences.Editor editor, Object value, String key) {
        putEditorValue(editor, value, key);
    }

    public static void saveValue(Context ctx, String key, Object value) {
        saveValueAsync(ctx, spReaperConfig, key, value);
    }

    public static void removeValue(final Context ctx, final String key) {
        if (ctx == null) {
            // The null check runs and throws on the caller's thread, before anything is queued.
            throw new IllegalArgumentException("context is null !!!");
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = ctx.getSharedPreferences(spReaperConfig,
                        Context.MODE_PRIVATE);
                // The blocking commit happens inside the queued Runnable, not on the caller's
                // thread.
                sp.edit().remove(key).commit();
            }
        });
    }

    public static int getInt(Context ctx, String key, int defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(spReaperConfig,
                Context.MODE_PRIVATE);
        // getInt throws ClassCastException if the key was saved as another type, such as a Long
        // from saveLong, so read each key with the getter matching how it was saved.
        return sp.getInt(key, defValue);
    }

    public static long getLong(Context ctx, String key, long defVal){
        SharedPreferences sp = ctx.getSharedPreferences(spReaperConfig,
                        Context.MODE_PRIVATE);
        return sp.getLong(key, defVal);
    }

    public static String getStringOrEmpty(Context ctx, String key) {
        return getString(ctx, key, "");
    }

    // The name argument is not used; values always go to the reaper config file.
    public static void saveValueAsync(final Context ctx, final String name,
                                      final String key, final Object value) {
        // Throwing before queueing makes a null context fail at the call site rather than later
        // inside the runner.
        if(ctx == null){
            throw new IllegalArgumentException("context is null !!!");
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = ctx.getSharedPreferences(spReaperConfig,
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Each call opens its own editor and commits only this one key.
                putValue(editor, value, key);
                editor.commit();
            }
        });
    }

    public static void putEditorValue(SharedPreferences.Editor editor, Object value, String key) {
        // Checked in this order; null and any other type, such as a Double or a Set, fall through
        // every branch, so nothing is written and any existing value under the key stays. A
        // literal 1.5 boxes to Double and is dropped, while 1.5f is stored as a float.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (float) value);
        }
    }

    public static void saveString(Context ctx, String key, String value) {
        saveValue(ctx, key, value);
    }

    public static String getString(Context ctx, String key, String defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(spReaperConfig,
                Context.MODE_PRIVATE);
        // A missing key yields defValue, which may itself be null; a stored non-String value
        // throws ClassCastException.
        return sp.getString(key, defValue);
    }

    public static float getFloat(Context ctx, String key, float defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(spReaperConfig,
                Context.MODE_PRIVATE);
        return sp.getFloat(key, defValue);
    }


    public static void saveInt(Context ctx, String key, int value) {
        // The int boxes to Integer, so putEditorValue takes the putInt branch; read it back with
        // getInt, not getLong.
        saveValue(ctx, key, value);
    }

    public static void saveLong(Context ctx, String key, long value) {
        // Boxes to Long and is stored with putLong, so a later getInt on this key throws.
        saveValue(ctx, key, value);
    }

    public static boolean getBoolean(Context ctx, String key, boolean defValue) {
        SharedPreferences sp = ctx.getSharedPreferences(spReaperConfig,
                Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static boolean getBooleanOrFalse(Context ctx, String key) {
        return getBoolean(ctx, key, false);
    }

    public static boolean contains(Context ctx, String key) {
        SharedPreferences sp = ctx.getSharedPreferences(spReaperConfig, Context.MODE_PRIVATE);
        // Sees only data already written, so it can still be false just after a saveValue whose
        // Runnable has not run.
        return sp.contains(key);
    }

    public static void saveBoolean(Context ctx, String key, boolean value) {
        saveValue(ctx, key, value);
    }

    public static void saveAll(Context ctx, Map<String, Object> values) {
        if (ctx == null) {
            throw new IllegalArgumentException("context is null !!!");
        }
        // Everything here, including the blocking commit, runs on the calling thread.
        SharedPreferences sp = ctx.getSharedPreferences(spReaperConfig,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Object value;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String key = entry.getKey();
            value = entry.getValue();
            putEditorValue(editor, value, key);
        }
        // Empties the caller's map after every entry is staged and before the commit, so the
        // caller gets the map back empty.
        values.clear();
        editor.commit();
    }

    public static void saveAllAsync(final Context ctx, final Map<String, Object> values) {
        if (ctx == null) {
            throw new IllegalArgumentException("context is null !!!");
        }

        // The map is read and cleared later on the runner, so the caller must not change it after
        // this call.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                saveAll(ctx, values);
            }
        });
    }
}
