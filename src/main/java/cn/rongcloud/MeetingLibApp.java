package cn.rongcloud;

import android.app.Application;

/**
 * The Application base of the meeting module (MeetingApp extends it): it keeps the running instance, which
 * {@link #getApplication()} hands to code without a Context of its own (e.g. for resources).
 */
public class MeetingLibApp extends Application {
    private static MeetingLibApp application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    /** The running instance (null before its onCreate). */
    public static MeetingLibApp getApplication() {
        return application;
    }
}
