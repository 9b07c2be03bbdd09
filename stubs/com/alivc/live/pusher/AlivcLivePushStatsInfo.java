// Stand-in for the Aliyun live push SDK (com.alivc.live.pusher), written from the app's calls: push statistics.
package com.alivc.live.pusher;

public class AlivcLivePushStatsInfo {
    public int videoEncodeBitrate;
    public int audioEncodeBitrate;
    public int videoUploadBitrate;
    public int audioUploadBitrate;
    public int videoCaptureFps;
    public int videoEncodeFps;
    public int videoUploadFps;

    @Override
    public String toString() {
        return "AlivcLivePushStatsInfo{videoEncodeBitrate=" + videoEncodeBitrate
                + ", audioEncodeBitrate=" + audioEncodeBitrate + ", videoUploadBitrate=" + videoUploadBitrate
                + ", audioUploadBitrate=" + audioUploadBitrate + '}';
    }
}
