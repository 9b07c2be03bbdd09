package com.norrinix;

import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * The app facts of the ad being shown, for the download dialogs.
 */
public final class AppMiitInfoManager {

    private static final AppMiitInfoManager INSTANCE = new AppMiitInfoManager();

    /**
     * Volatile so that a value set on one thread is seen on another. There is a single slot; the
     * latest set wins.
     */
    private volatile ReaperAppMiitInfo appMiitInfo;

    public static AppMiitInfoManager getInstance() {
        return INSTANCE;
    }

    public void setAppMiitInfo(ReaperAppMiitInfo info) {
        this.appMiitInfo = info;
    }

    public ReaperAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }
}
