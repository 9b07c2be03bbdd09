package com.norrinix.bullseye.utils;

public class DebugConfig {
    public static Object sDebug;
    public static boolean readDebugFlag() { return false; }
}
