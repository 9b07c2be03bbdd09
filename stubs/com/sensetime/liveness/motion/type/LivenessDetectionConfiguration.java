// Stand-in for the SenseTime interactive liveness UI module (com.sensetime.liveness.motion), written from the app's calls: the settings of one liveness run, passed to
// MotionLivenessActivity as a Parcelable extra.
package com.sensetime.liveness.motion.type;

import android.os.Parcel;
import android.os.Parcelable;

public class LivenessDetectionConfiguration implements Parcelable {
    private int difficulty;
    private int[] sequences = new int[0];
    private boolean voiceEnable;
    private boolean failToRebeginEnable;
    private float livenessThreshold;
    private boolean brownEnable;
    private boolean qualityEnable;
    private boolean blurryEnable;
    private float blurryThreshold;
    private boolean illuminationEnable;
    private float lowLightThreshold;
    private float highLightThreshold;
    private int detectTimeout;
    private float faceFarRate;
    private float faceCloseRate;
    private boolean eyeOpenEnable;
    private float eyeOpenThreshold;

    public LivenessDetectionConfiguration() {
    }

    protected LivenessDetectionConfiguration(Parcel in) {
        difficulty = in.readInt();
        sequences = in.createIntArray();
        voiceEnable = in.readInt() != 0;
        failToRebeginEnable = in.readInt() != 0;
        livenessThreshold = in.readFloat();
        brownEnable = in.readInt() != 0;
        qualityEnable = in.readInt() != 0;
        blurryEnable = in.readInt() != 0;
        blurryThreshold = in.readFloat();
        illuminationEnable = in.readInt() != 0;
        lowLightThreshold = in.readFloat();
        highLightThreshold = in.readFloat();
        detectTimeout = in.readInt();
        faceFarRate = in.readFloat();
        faceCloseRate = in.readFloat();
        eyeOpenEnable = in.readInt() != 0;
        eyeOpenThreshold = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(difficulty);
        dest.writeIntArray(sequences);
        dest.writeInt(voiceEnable ? 1 : 0);
        dest.writeInt(failToRebeginEnable ? 1 : 0);
        dest.writeFloat(livenessThreshold);
        dest.writeInt(brownEnable ? 1 : 0);
        dest.writeInt(qualityEnable ? 1 : 0);
        dest.writeInt(blurryEnable ? 1 : 0);
        dest.writeFloat(blurryThreshold);
        dest.writeInt(illuminationEnable ? 1 : 0);
        dest.writeFloat(lowLightThreshold);
        dest.writeFloat(highLightThreshold);
        dest.writeInt(detectTimeout);
        dest.writeFloat(faceFarRate);
        dest.writeFloat(faceCloseRate);
        dest.writeInt(eyeOpenEnable ? 1 : 0);
        dest.writeFloat(eyeOpenThreshold);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LivenessDetectionConfiguration> CREATOR = new Creator<LivenessDetectionConfiguration>() {
        @Override
        public LivenessDetectionConfiguration createFromParcel(Parcel in) {
            return new LivenessDetectionConfiguration(in);
        }

        @Override
        public LivenessDetectionConfiguration[] newArray(int size) {
            return new LivenessDetectionConfiguration[size];
        }
    };

    public LivenessDetectionConfiguration setDifficulty(int v) { difficulty = v; return this; }
    public LivenessDetectionConfiguration setSequences(int[] v) { sequences = v == null ? new int[0] : v.clone(); return this; }
    public LivenessDetectionConfiguration setVoiceEnable(boolean v) { voiceEnable = v; return this; }
    public LivenessDetectionConfiguration setFailToRebeginEnable(boolean v) { failToRebeginEnable = v; return this; }
    public LivenessDetectionConfiguration setLivenessThreshold(float v) { livenessThreshold = v; return this; }
    public LivenessDetectionConfiguration setBrownEnable(boolean v) { brownEnable = v; return this; }
    public LivenessDetectionConfiguration setQualityEnable(boolean v) { qualityEnable = v; return this; }
    public LivenessDetectionConfiguration setBlurryEnable(boolean v) { blurryEnable = v; return this; }
    public LivenessDetectionConfiguration setBlurryThreshold(float v) { blurryThreshold = v; return this; }
    public LivenessDetectionConfiguration setIlluminationEnable(boolean v) { illuminationEnable = v; return this; }
    public LivenessDetectionConfiguration setLowLightThreshold(float v) { lowLightThreshold = v; return this; }
    public LivenessDetectionConfiguration setHighLightThreshold(float v) { highLightThreshold = v; return this; }
    public LivenessDetectionConfiguration setDetectTimeout(int v) { detectTimeout = v; return this; }
    public LivenessDetectionConfiguration setFaceFarRate(float v) { faceFarRate = v; return this; }
    public LivenessDetectionConfiguration setFaceCloseRate(float v) { faceCloseRate = v; return this; }
    public LivenessDetectionConfiguration setEyeOpenEnable(boolean v) { eyeOpenEnable = v; return this; }
    public LivenessDetectionConfiguration setEyeOpenThreshold(float v) { eyeOpenThreshold = v; return this; }

    public int getDifficulty() { return difficulty; }
    public int[] getSequences() { return sequences.clone(); }
    public boolean isVoiceEnable() { return voiceEnable; }
    public boolean isFailToRebeginEnable() { return failToRebeginEnable; }
    public float getLivenessThreshold() { return livenessThreshold; }
    public int getDetectTimeout() { return detectTimeout; }
}
