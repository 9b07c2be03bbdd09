package com.xiaomi.onetrack.cloudconfig;

import java.util.ArrayList;

/**
 * Parses a config response that the main-thread handler received, off the main thread.
 */
public class ConfigMessageTask implements Runnable {

    private final CloudConfigManager.ConfigHandler handler;
    private final String response;

    public ConfigMessageTask(CloudConfigManager.ConfigHandler handler, String response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        // Each run parses into a new empty list, so no list is shared between runs.
        CloudConfigManager.parseResponse(response, new ArrayList<>());
    }
}
