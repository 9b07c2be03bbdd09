// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.stream.RCRTCMicOutputStream), written from the app's calls.
package cn.rongcloud.rtc.api.stream;

import cn.rongcloud.rtc.base.RCRTCMediaType;

/** This device's microphone stream: on/off, settings, recording volume. */
public class RCRTCMicOutputStream extends RCRTCOutputStream {
    private boolean microphoneDisable;
    private RCRTCAudioStreamConfig config;
    private int recordingVolume = 100;

    public RCRTCMicOutputStream(String userId) { super(userId, RCRTCMediaType.AUDIO, null); }

    public boolean isMicrophoneDisable() { return microphoneDisable; }

    public void setMicrophoneDisable(boolean disable) {
        microphoneDisable = disable;
        mute(disable);
    }

    public void setAudioConfig(RCRTCAudioStreamConfig config) { this.config = config; }

    public RCRTCAudioStreamConfig getAudioConfig() { return config; }

    public void adjustRecordingVolume(int volume) { recordingVolume = volume; }

    public int getRecordingVolume() { return recordingVolume; }
}
