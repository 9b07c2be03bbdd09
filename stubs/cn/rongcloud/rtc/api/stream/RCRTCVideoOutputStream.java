// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.stream.RCRTCVideoOutputStream), written from the app's calls.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.api.callback.IRCRTCResultDataCallback;
import cn.rongcloud.rtc.base.RCRTCMediaType;
import cn.rongcloud.rtc.core.CameraVideoCapturer;

/**
 * A video stream this device publishes (the camera, or a custom one such as a screen share). There is no camera
 * device here: starting it reports success and switching reports the new facing, but no frames are drawn.
 */
public class RCRTCVideoOutputStream extends RCRTCOutputStream {
    private RCRTCVideoView videoView;
    private RCRTCVideoStreamConfig config;
    private boolean cameraOn;
    private boolean frontCamera = true;

    public RCRTCVideoOutputStream(String userId, String tag) { super(userId, RCRTCMediaType.VIDEO, tag); }

    public void setVideoView(RCRTCVideoView view) { videoView = view; }

    public RCRTCVideoView getVideoView() { return videoView; }

    public void setVideoConfig(RCRTCVideoStreamConfig config) { this.config = config; }

    public RCRTCVideoStreamConfig getVideoConfig() { return config; }

    public void startCamera(IRCRTCResultDataCallback<Boolean> callback) { startCamera(-1, frontCamera, callback); }

    public void startCamera(int cameraId, boolean isFrontCamera, IRCRTCResultDataCallback<Boolean> callback) {
        cameraOn = true;
        frontCamera = isFrontCamera;
        if (callback != null) callback.onSuccess(frontCamera);
    }

    public void stopCamera() { cameraOn = false; }

    public boolean isCameraOn() { return cameraOn; }

    public void switchCamera(CameraVideoCapturer.CameraSwitchHandler handler) {
        frontCamera = !frontCamera;
        if (handler != null) handler.onCameraSwitchDone(frontCamera);
    }

    public void switchCamera(int facing, boolean enableScaling, CameraVideoCapturer.CameraSwitchHandler handler) { switchCamera(handler); }
}
