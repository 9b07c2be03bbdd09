package com.xiaomi.onetrack.util;

public class ConfigStore {
    public static String getInstance() { return null; }
}
