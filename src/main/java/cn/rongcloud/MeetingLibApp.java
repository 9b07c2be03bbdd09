package cn.rongcloud;

import android.app.Application;

/**
 * Application of the stand-alone meeting module: keeps the application instance so the module's
 * code can reach resources and the context from anywhere (MeetingApp.getApplication()).
 */
public class MeetingLibApp extends Application {

    private static Application sApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other code of the module can run, so getApplication() returns null only
        // before onCreate.
        sApplication = this;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
