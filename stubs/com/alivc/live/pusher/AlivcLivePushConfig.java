// Stand-in for the Aliyun live push SDK (com.alivc.live.pusher), written from the app's calls: the push settings.
package com.alivc.live.pusher;

import android.content.Intent;

public class AlivcLivePushConfig {
    private static Intent mediaProjectionPermissionResultData;

    private AlivcPreviewDisplayMode previewDisplayMode = AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT;
    private AlivcFpsEnum fps = AlivcFpsEnum.FPS_20;
    private boolean enableBitrateControl = true;
    private AlivcPreviewOrientationEnum previewOrientation = AlivcPreviewOrientationEnum.ORIENTATION_PORTRAIT;
    private AlivcAudioAACProfileEnum audioProfile = AlivcAudioAACProfileEnum.AAC_LC;
    private AlivcLivePushCameraTypeEnum cameraType = AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT;
    private boolean autoFocus = true;
    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;
    private int audioBitRate = 64000;
    private int connectRetryCount = 5;
    private int connectRetryInterval = 1000;

    public static void setMediaProjectionPermissionResultData(Intent data) {
        mediaProjectionPermissionResultData = data;
    }

    public static Intent getMediaProjectionPermissionResultData() {
        return mediaProjectionPermissionResultData;
    }

    public AlivcPreviewDisplayMode getPreviewDisplayMode() { return previewDisplayMode; }
    public void setPreviewDisplayMode(AlivcPreviewDisplayMode mode) { this.previewDisplayMode = mode; }
    public AlivcFpsEnum getFps() { return fps; }
    public void setFps(AlivcFpsEnum fps) { this.fps = fps; }
    public boolean getEnableBitrateControl() { return enableBitrateControl; }
    public void setEnableBitrateControl(boolean enable) { this.enableBitrateControl = enable; }
    public AlivcPreviewOrientationEnum getPreviewOrientation() { return previewOrientation; }
    public void setPreviewOrientation(AlivcPreviewOrientationEnum orientation) { this.previewOrientation = orientation; }
    public AlivcAudioAACProfileEnum getAudioProfile() { return audioProfile; }
    public void setAudioProfile(AlivcAudioAACProfileEnum profile) { this.audioProfile = profile; }
    /** The Android camera id of the chosen camera. */
    public int getCameraType() { return cameraType.getCameraId(); }
    public void setCameraType(AlivcLivePushCameraTypeEnum cameraType) { this.cameraType = cameraType; }
    public boolean isAutoFocus() { return autoFocus; }
    public void setAutoFocus(boolean autoFocus) { this.autoFocus = autoFocus; }
    public AlivcResolutionEnum getResolution() { return resolution; }
    public void setResolution(AlivcResolutionEnum resolution) { this.resolution = resolution; }
    public int getAudioBitRate() { return audioBitRate; }
    public void setAudioBitRate(int audioBitRate) { this.audioBitRate = audioBitRate; }
    public int getConnectRetryCount() { return connectRetryCount; }
    public void setConnectRetryCount(int count) { this.connectRetryCount = count; }
    public int getConnectRetryInterval() { return connectRetryInterval; }
    public void setConnectRetryInterval(int intervalMs) { this.connectRetryInterval = intervalMs; }
}
