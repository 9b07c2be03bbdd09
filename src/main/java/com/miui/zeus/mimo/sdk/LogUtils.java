/*
 * Level-filtered wrapper around android.util.Log. Plain messages are split into pieces of at most
 * CHUNK_SIZE characters, because logcat truncates long entries. Messages that carry a Throwable
 * are written in one call, with IP addresses in the stack trace masked. buildTag gives every tag
 * the same prefix.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import mimo_1011.xor.XorCipher;

public class LogUtils {
    /**
     * Each method compares this with its own fixed rank and logs only when level is at least that
     * rank (error 0, warn 1, info 2, debug 3, verbose 4). It starts at 1, and setDebug sets only 1
     * or 1000, so error and warn always log and debug mode enables every level.
     */
    private static int level = 1;
    private static final int CHUNK_SIZE = 3000;
    private static final int LEVEL_ERROR = 0;
    private static final int LEVEL_WARN = 1;
    private static final int LEVEL_INFO = 2;
    private static final int LEVEL_DEBUG = 3;
    private static final int LEVEL_VERBOSE = 4;
    private static final String PREFIX = XorCipher.decrypt(new byte[]{}, "");
    private static final String MASK = XorCipher.decrypt(new byte[]{}, "");

    public static void setDebug(boolean isDebug){
        if(isDebug)
            level = 1000;
        else
            level = 1;
    }

    public static void error(String tag, String message) {
        if(LogUtils.level < 0)
            return;
        logChunks(buildTag(tag), message, LEVEL_ERROR);
    }

    /**
     * The Throwable overloads skip chunking, so a very long message or stack trace goes out as a
     * single Log call.
     */
    public static void info(String tag, String message, Throwable ex) {
        if(LogUtils.level < 2)
            return;
        Log.i(buildTag(tag), formatThrowable(message, ex));
    }

    public static void info(String tag, String message) {
        if(LogUtils.level < 2)
            return;
        logChunks(buildTag(tag), message, LEVEL_INFO);
    }

    public static void verbose(String tag, String message, Throwable ex) {
        if(LogUtils.level < 4)
            return;
        Log.v(buildTag(tag), formatThrowable(message, ex));
    }

    public static void warn(String tag, String message, Throwable ex) {
        if(LogUtils.level < 1)
            return;
        Log.w(buildTag(tag), formatThrowable(message, ex));
    }

    public static void warn(String tag, String message) {
        if(LogUtils.level < 1)
            return;
        logChunks(buildTag(tag), message, LEVEL_WARN);
    }

    public static void error(String tag, String message, Throwable ex) {
        if(LogUtils.level < 0)
            return;
        Log.e(buildTag(tag), formatThrowable(message, ex));
    }

    private static String stripPrefix(String moduleName, String packageName) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(packageName))
            return null;

        if (moduleName.contains(packageName)) {
            return moduleName.substring(moduleName.lastIndexOf(packageName) + 1);
        } else {
            return moduleName;
        }
    }

    public static void verbose(String tag, String message) {
        if(LogUtils.level < 4)
            return;
        logChunks(buildTag(tag), message, LEVEL_VERBOSE);
    }

    public static void debug(String tag, String message) {
        if(LogUtils.level < 3)
            return;
        logChunks(buildTag(tag), message, LEVEL_DEBUG);
    }

    public static void debug(String tag, String message, Throwable ex) {
        if(LogUtils.level < 3)
            return;
        Log.d(buildTag(tag), formatThrowable(message, ex));
    }

    private static void logChunks(String tag, String message, int level) {
        if (TextUtils.isEmpty(message))
            return;

        // With CHUNK_SIZE 3000, a 7000-character message gives count 2 and the pieces 0–3000,
        // 3000–6000 and 6000–7000; at exactly 6000 characters the third round has start equal to
        // end and is skipped by the null check. Empty or null messages log nothing.
        int length = message.length();
        int count = length / CHUNK_SIZE;
        for (int i = 0; i <= count; ++i) {
            int start = i * CHUNK_SIZE;
            int end = Math.min(length, (i + 1) * CHUNK_SIZE);
            String chunk = (start < end) ? message.substring(start, end) : null;

            if (chunk == null) continue;

            // Here level is the severity rank passed in, and it shadows the field; an unknown rank
            // logs nothing.
            switch (level){
                case LEVEL_ERROR:
                    Log.e(tag, chunk);
                    break;
                case LEVEL_WARN:
                    Log.w(tag, chunk);
                    break;
                case LEVEL_INFO:
                    Log.i(tag, chunk);
                    break;
                case LEVEL_DEBUG:
                    Log.d(tag, chunk);
                    break;
                case LEVEL_VERBOSE:
                    Log.v(tag, chunk);
                    break;
            }
        }
    }

    public static String buildTag(String tag) {
        return XorCipher.decrypt(new byte[]{}, "") + tag;
    }

    private static String formatThrowable(String msg, Throwable throwable) {
        String stackTraceString = Log.getStackTraceString(throwable);
        // The stack trace is turned into text first, so every substring that matches the IP
        // address pattern is replaced before it reaches the log.
        String formatStackTraceString = Patterns.IP_ADDRESS.matcher(stackTraceString).replaceAll(XorCipher.decrypt(new byte[]{}, ""));
        return msg + "\n" + formatStackTraceString;
    }
}
