package com.xiaomi.onetrack.util;

import android.database.sqlite.SQLiteBlobTooBigException;
import java.io.IOException;

public class Logger2 {
    public static void error(String a0, String a1, Exception a2) {}
    public static boolean debugEnabled;
    public static void error(String a0, String a1) {}
    public static void d(String a0, String a1) {}
    public static void e(String a0, String a1) {}
    public static void w(String a0, String a1) {}
    public static void e(String a0, String a1, Exception a2) {}
    public static void e(String a0, String a1, SQLiteBlobTooBigException a2) {}
    public static void d(String a0, String a1, Exception a2) {}
    public static void debug(String a0, String a1) {}
    public static void warn(String a0, String a1) {}
    public static void error(String a0, String a1, IOException a2) {}
    public static void error(String a0, String a1, Throwable a2) {}
    public static void logError(String a0, String a1) {}
    public static void info(String a0, String a1) {}
    public static boolean DEBUG;
    public static void log(String a0, String a1, Exception a2) {}
    public static boolean debugMode;
    public static void log(String a0, String a1) {}
    public static void logError(String a0, String a1, Exception a2) {}
    public static void errorWithCause(String a0, String a1, SQLiteBlobTooBigException a2) {}
    public static void debugWithCause(String a0, String a1, Exception a2) {}
    public static void errorWithCause(String a0, String a1, Throwable a2) {}
    public static void makeTag(String a0) {}
    public static Object buildTag(String a0) { return null; }
    public static Object errorWithCause(String a0, String a1, Exception a2) { return null; }
    public static void logException(String a0, String a1, Exception a2) {}

}
