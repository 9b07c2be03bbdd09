/*
 * Holds the SDK's global configuration in static fields. init stores the mid and the key, hasInit
 * checks that both are set, and the request params object is shared by every caller that reads it.
 */
package com.norrinix.bullseye;

import android.text.TextUtils;

import com.norrinix.bullseye.net.NetworkClient;
import com.norrinix.bullseye.utils.BullseyeLog;
import com.norrinix.bullseye.utils.DebugConfig;
import com.norrinix.bullseye.loader.BullseyeNativeAdLoader;
import com.norrinix.bullseye.loader.BullseyeRequestParams;

public class BullseyeAd {

    public static String sMid;
    public static String sRc4Key;
    public static BullseyeRequestParams sRequestParams;

    public static void setLogEnable(boolean enable) {
        BullseyeLog.setEnable(enable);
    }

    public static void setDebugEnable(boolean enable) {
        // Debug stays on whenever DebugConfig.readDebugFlag returns true, even if enable is false.
        DebugConfig.sDebug = enable || DebugConfig.readDebugFlag();
    }

    public static String getMid() {
        return sMid;
    }

    public static BullseyeNativeAdLoader getNativeAdLoader() {
        return new BullseyeNativeAdLoader();
    }

    public static String getRc4Key() {
        return sRc4Key;
    }

    public static BullseyeRequestParams getRequestParams() {
        // The object is created on first read; setting it to null makes the next read create a
        // fresh default object.
        if (sRequestParams == null) {
            sRequestParams = new BullseyeRequestParams();
        }
        return sRequestParams;
    }

    public static int getSdkVersionCode() {
        return 5;
    }

    public static String getSdkVersionName() {
        return "1.04.0003";
    }

    public static boolean hasInit() {
        // init does not validate its arguments, so calling init with a null or empty value leaves
        // this false.
        return !TextUtils.isEmpty(sMid) && !TextUtils.isEmpty(sRc4Key);
    }

    public static void init(String mid, String rc4Key) {
        BullseyeAd.sMid = mid;
        BullseyeAd.sRc4Key = rc4Key;
    }

    public static void release() {
        NetworkClient.getInstance().release();
    }

    public static void setRequestParams(BullseyeRequestParams requestParams) {
        BullseyeAd.sRequestParams = requestParams;
    }
}
