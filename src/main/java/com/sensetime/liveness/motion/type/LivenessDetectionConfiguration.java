package com.sensetime.liveness.motion.type;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings of one interactive liveness detection (difficulty, motion sequence, thresholds, filters), passed to
 * the liveness screen as a Parcelable extra. Built with chained setters.
 */
public class LivenessDetectionConfiguration implements Parcelable {

    private int difficulty;
    private int[] sequences;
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
        voiceEnable = in.readByte() != 0;
        failToRebeginEnable = in.readByte() != 0;
        livenessThreshold = in.readFloat();
        brownEnable = in.readByte() != 0;
        qualityEnable = in.readByte() != 0;
        blurryEnable = in.readByte() != 0;
        blurryThreshold = in.readFloat();
        illuminationEnable = in.readByte() != 0;
        lowLightThreshold = in.readFloat();
        highLightThreshold = in.readFloat();
        detectTimeout = in.readInt();
        faceFarRate = in.readFloat();
        faceCloseRate = in.readFloat();
        eyeOpenEnable = in.readByte() != 0;
        eyeOpenThreshold = in.readFloat();
    }

    public int getDifficulty() {
        return difficulty;
    }

    public LivenessDetectionConfiguration setDifficulty(int difficulty) {
        this.difficulty = difficulty;
        return this;
    }

    public int[] getSequences() {
        return sequences;
    }

    public LivenessDetectionConfiguration setSequences(int[] sequences) {
        this.sequences = sequences;
        return this;
    }

    public boolean isVoiceEnable() {
        return voiceEnable;
    }

    public LivenessDetectionConfiguration setVoiceEnable(boolean voiceEnable) {
        this.voiceEnable = voiceEnable;
        return this;
    }

    public boolean isFailToRebeginEnable() {
        return failToRebeginEnable;
    }

    public LivenessDetectionConfiguration setFailToRebeginEnable(boolean failToRebeginEnable) {
        this.failToRebeginEnable = failToRebeginEnable;
        return this;
    }

    public float getLivenessThreshold() {
        return livenessThreshold;
    }

    public LivenessDetectionConfiguration setLivenessThreshold(float livenessThreshold) {
        this.livenessThreshold = livenessThreshold;
        return this;
    }

    public boolean isBrownEnable() {
        return brownEnable;
    }

    public LivenessDetectionConfiguration setBrownEnable(boolean brownEnable) {
        this.brownEnable = brownEnable;
        return this;
    }

    public boolean isQualityEnable() {
        return qualityEnable;
    }

    public LivenessDetectionConfiguration setQualityEnable(boolean qualityEnable) {
        this.qualityEnable = qualityEnable;
        return this;
    }

    public boolean isBlurryEnable() {
        return blurryEnable;
    }

    public LivenessDetectionConfiguration setBlurryEnable(boolean blurryEnable) {
        this.blurryEnable = blurryEnable;
        return this;
    }

    public float getBlurryThreshold() {
        return blurryThreshold;
    }

    public LivenessDetectionConfiguration setBlurryThreshold(float blurryThreshold) {
        this.blurryThreshold = blurryThreshold;
        return this;
    }

    public boolean isIlluminationEnable() {
        return illuminationEnable;
    }

    public LivenessDetectionConfiguration setIlluminationEnable(boolean illuminationEnable) {
        this.illuminationEnable = illuminationEnable;
        return this;
    }

    public float getLowLightThreshold() {
        return lowLightThreshold;
    }

    public LivenessDetectionConfiguration setLowLightThreshold(float lowLightThreshold) {
        this.lowLightThreshold = lowLightThreshold;
        return this;
    }

    public float getHighLightThreshold() {
        return highLightThreshold;
    }

    public LivenessDetectionConfiguration setHighLightThreshold(float highLightThreshold) {
        this.highLightThreshold = highLightThreshold;
        return this;
    }

    public int getDetectTimeout() {
        return detectTimeout;
    }

    public LivenessDetectionConfiguration setDetectTimeout(int detectTimeout) {
        this.detectTimeout = detectTimeout;
        return this;
    }

    public float getFaceFarRate() {
        return faceFarRate;
    }

    public LivenessDetectionConfiguration setFaceFarRate(float faceFarRate) {
        this.faceFarRate = faceFarRate;
        return this;
    }

    public float getFaceCloseRate() {
        return faceCloseRate;
    }

    public LivenessDetectionConfiguration setFaceCloseRate(float faceCloseRate) {
        this.faceCloseRate = faceCloseRate;
        return this;
    }

    public boolean isEyeOpenEnable() {
        return eyeOpenEnable;
    }

    public LivenessDetectionConfiguration setEyeOpenEnable(boolean eyeOpenEnable) {
        this.eyeOpenEnable = eyeOpenEnable;
        return this;
    }

    public float getEyeOpenThreshold() {
        return eyeOpenThreshold;
    }

    public LivenessDetectionConfiguration setEyeOpenThreshold(float eyeOpenThreshold) {
        this.eyeOpenThreshold = eyeOpenThreshold;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(difficulty);
        dest.writeIntArray(sequences);
        dest.writeByte((byte) (voiceEnable ? 1 : 0));
        dest.writeByte((byte) (failToRebeginEnable ? 1 : 0));
        dest.writeFloat(livenessThreshold);
        dest.writeByte((byte) (brownEnable ? 1 : 0));
        dest.writeByte((byte) (qualityEnable ? 1 : 0));
        dest.writeByte((byte) (blurryEnable ? 1 : 0));
        dest.writeFloat(blurryThreshold);
        dest.writeByte((byte) (illuminationEnable ? 1 : 0));
        dest.writeFloat(lowLightThreshold);
        dest.writeFloat(highLightThreshold);
        dest.writeInt(detectTimeout);
        dest.writeFloat(faceFarRate);
        dest.writeFloat(faceCloseRate);
        dest.writeByte((byte) (eyeOpenEnable ? 1 : 0));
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
}
