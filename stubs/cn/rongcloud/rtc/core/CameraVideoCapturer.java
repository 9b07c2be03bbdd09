// Stand-in for the RTC SDK (cn.rongcloud.rtc.core.CameraVideoCapturer), written from the app's calls.
package cn.rongcloud.rtc.core;

public interface CameraVideoCapturer {
    /** Told when a camera switch finished or failed. */
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }
}
