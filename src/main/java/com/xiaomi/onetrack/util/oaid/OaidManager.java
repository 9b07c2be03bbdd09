package com.xiaomi.onetrack.util.oaid;

public class OaidManager {
    public static String getInstance() { return null; }
}
