package com.miui.zeus.mimo.sdk;

public class ErrorReporter {
    public static void report() {}
    public static Object reportDiagnosis(Object a0, Object a1) { return null; }
}
