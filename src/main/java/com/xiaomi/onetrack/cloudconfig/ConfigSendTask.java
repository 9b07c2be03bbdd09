package com.xiaomi.onetrack.cloudconfig;

/**
 * Asks the server for one config package when the cached one is stale.
 */
public class ConfigSendTask implements Runnable {

    private final CloudConfigManager manager;
    private final String packageName;

    public ConfigSendTask(CloudConfigManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // Whether a request goes out is decided by requestIfDue, not by this task.
        manager.requestIfDue(packageName);
    }
}
