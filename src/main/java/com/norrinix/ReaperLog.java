/*
 * Writes error lines on every call and debug lines only while debugOn is set, each under a tag
 * rebuilt per call from the version tag, process id and thread. The first debug call runs
 * initConfig, which refreshes the tag and both flags and posts a message to the main looper that
 * runs initConfig again 30 seconds later, so from then on the settings reload every 30 seconds for
 * the life of the process.
 */
package com.norrinix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.norrinix.common.Device;
import com.norrinix.reaper.BumpVersion;

import java.lang.reflect.Method;

/**
 * Logging helper that writes through android.util.Log via reflection.
 */
public class ReaperLog {
    public static Method iLogMethod;
    public static Method eLogMethod;

    public static String tag = "Reaper_" + BumpVersion.value();

    public static boolean debugOn = false;

    /**
     * Not read by the logging here; BiddingConfig reads it to allow system-property overrides, and
     * each reload refreshes it from a property.
     */
    public static boolean debugLogEnabled = false;

    public static void error(String msg) {
        writeError(buildTag(), msg);
    }

    /** Info line of a wrapper (same as {@link #debugLogTagged}). */
    public static void i(String subTag, String msg) {
        debugLogTagged(subTag, msg);
    }

    /** Error line of a wrapper (same as {@link #errorTagged}). */
    public static void e(String subTag, String msg) {
        errorTagged(subTag, msg);
    }

    public static void errorTagged(String tag, String msg){
        writeError(buildTag(), "[" + tag + "] ==> " + msg);
    }

    public static String buildTag() {
        // With tag Reaper_2, process 1234 and a thread named main with id 1, this gives
        // D_Reaper_2_[1234]_[main:1].
        return "D_" + tag + "_[" + android.os.Process.myPid() + "]"+ "_[" + Thread.currentThread().getName() + ":" + Thread.currentThread().getId() + "]";
    }

    public static void debugLog(String msg) {
        if(!initialized){
            initConfig();
        }
        if (!debugOn) {
            return;
        }
        writeInfo(buildTag(), msg);
    }

    public static void debugLogTagged(String subTag, String msg){
        if(!initialized){
            initConfig();
        }
        if (!debugOn) {
            return;
        }
        writeInfo(buildTag(), "[" + subTag + "] ==> " + msg);
    }

    public static boolean initialized = false;

    // Reloads the log settings and schedules the next reload in 30 seconds.
    public static void initConfig(){
        initialized = true;
        tag = "Reaper_" + BumpVersion.value();
        // OR-ing means a reload can turn debug output on but never back off.
        debugOn |= (Device.isDebugMode());
        debugLogEnabled = Device.getBooleanProperty("debug.reaper.debug.log", debugLogEnabled);
        // Each reload posts one delayed message, so a single chain of reloads runs; initialized is
        // set first so later debug calls do not start another chain.
        refreshHandler.sendEmptyMessageDelayed(0, 30 * 1000);
    }

    public static Handler refreshHandler = new Handler(Looper.getMainLooper()){
        @Override public void handleMessage(Message msg) {
            initConfig();
        }
    };

    public static void writeInfo(String tag, String msg){
        if(iLogMethod == null){
            try {
                // The Method is cached in the static field after a successful lookup; if lookup
                // fails the field stays null, the lookup is retried on the next call, and this
                // message is dropped.
                iLogMethod = Log.class.getMethod("i", String.class, String.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if(null != iLogMethod){
            try {
                // Log.i is static, so invoke ignores the receiver; any failure is printed and
                // swallowed rather than thrown to the caller.
                iLogMethod.invoke(Log.class, tag, msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeError(String tag, String msg){
        if(eLogMethod == null){
            try {
                eLogMethod = Log.class.getMethod("e", String.class, String.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if(null != eLogMethod){
            try {
                eLogMethod.invoke(Log.class, tag, msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
