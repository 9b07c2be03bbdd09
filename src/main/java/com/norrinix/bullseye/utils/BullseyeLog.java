package com.norrinix.bullseye.utils;

public class BullseyeLog {
    public static boolean sLogEnable;
    public static void debug(String a0, String a1) {}
    public static void debug(String a0, String a1, String a2) {}
    public static void setEnable(boolean a0) {}
}
