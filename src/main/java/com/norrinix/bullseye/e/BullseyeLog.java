package com.norrinix.bullseye.e;

public class BullseyeLog {
    public static void d(String a0, String a1, String a2) {}
    public static void d(String a0, String a1, String a2, String a3) {}
    public static void d(String a0, String a1) {}
    public static void d(String a0, String a1, int a2) {}
}
