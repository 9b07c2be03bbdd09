package com.xiaomi.onetrack.cloudconfig;

public class ConfigSendTask {
    public ConfigSendTask(CloudConfigManager a0, String a1) {
    }
}
