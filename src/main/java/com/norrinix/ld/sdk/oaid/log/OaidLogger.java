package com.norrinix.ld.sdk.oaid.log;

public class OaidLogger {
    public static void error(String a0, String a1) {}
    public static void warn(String a0, String a1) {}
}
