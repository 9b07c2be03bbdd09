package com.dorvarex.lib.sdk.base.app;

import android.app.Application;
import android.content.res.Configuration;

/**
 * The start-up part of one module: BaseApplication makes one instance of each registered class
 * (public no-argument constructor), hands it the application and forwards the application's
 * lifecycle to it.
 */
public class BaseAppLogic {

    protected Application mApplication;

    public BaseAppLogic() {
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void onCreate() {
    }

    public void onTerminate() {
    }

    public void onLowMemory() {
    }

    public void onTrimMemory(int level) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
