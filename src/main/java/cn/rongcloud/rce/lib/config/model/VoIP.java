/*
 * Holds the call feature's main switch plus separate audio and video switches read from
 * "audio_enable" and "video_enable"; each is false when absent.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

/**
 * Voice/video call feature: switch, audio and video.
 */
public class VoIP {
    /**
     * Only the main switch is stored here; nothing combines it with the audio or video switch, so
     * callers check them separately.
     */
    private boolean enable;
    @SerializedName("audio_enable")
    private boolean audioEnable;
    @SerializedName("video_enable")
    private boolean videoEnable;

    public VoIP() {
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(boolean audioEnable) {
        this.audioEnable = audioEnable;
    }

    public boolean isVideoEnable() {
        return videoEnable;
    }

    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }

}
