package com.xiaomi.onetrack.cloudconfig;

/**
 * Fetches the OneTrack cloud config in the background.
 */
public class FetchConfigTask implements Runnable {

    @Override
    public void run() {
        // Calls fetchNow on whichever thread runs this task.
        ConfigManager.fetchNow();
    }
}
