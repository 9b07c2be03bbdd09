package com.xiaomi.onetrack.cloudconfig;

public class ConfigMessageTask {
    public ConfigMessageTask(ConfigHandler a0, String a1) {
    }
    public static class ConfigHandler {
    }
}
