// Stand-in for the RTC SDK (cn.rongcloud.rtc.api.RCRTCAudioMixer), written from the app's calls.
package cn.rongcloud.rtc.api;

/** Mixing of an audio file into the call; only its volumes are kept here. */
public class RCRTCAudioMixer {
    private static final RCRTCAudioMixer INSTANCE = new RCRTCAudioMixer();
    private int mixingVolume = 100;
    private int playbackVolume = 100;

    public static RCRTCAudioMixer getInstance() { return INSTANCE; }

    public void setMixingVolume(int volume) { mixingVolume = volume; }

    public int getMixingVolume() { return mixingVolume; }

    public void setPlaybackVolume(int volume) { playbackVolume = volume; }

    public int getPlaybackVolume() { return playbackVolume; }
}
