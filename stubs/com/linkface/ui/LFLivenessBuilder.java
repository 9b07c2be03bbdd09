// Stand-in for the LinkFace liveness SDK (com.linkface.ui), written from the app's calls: the settings of a liveness check. It
// only holds them: the check itself (a camera and the vendor's service) can't be run here.
package com.linkface.ui;

import android.content.Context;

import com.linkface.ui.enums.LFLivenessComplexity;
import com.linkface.ui.enums.LFLivenessMotion;
import com.linkface.ui.enums.LFLivenessOutputType;
import com.linkface.ui.enums.VideoType;

import java.util.ArrayList;
import java.util.List;

public class LFLivenessBuilder {
    private final Context context;
    private String token;
    private final List<LFLivenessMotion> motionList = new ArrayList<>();
    private LFLivenessComplexity complexity = LFLivenessComplexity.NORMAL;
    private LFLivenessOutputType outputType = LFLivenessOutputType.SINGLE_IMAGE;
    private VideoType videoType = VideoType.LOW;
    private boolean openSound = true;
    private int verifyTimeOut;
    private String detectViewProgressColor;
    private boolean debug;
    private String verifyTokenUrl;

    public LFLivenessBuilder(Context context) {
        this.context = context;
    }

    public LFLivenessBuilder setToken(String token) { this.token = token; return this; }
    public LFLivenessBuilder setMotionList(List<LFLivenessMotion> motions) {
        motionList.clear();
        if (motions != null) {
            motionList.addAll(motions);
        }
        return this;
    }
    public LFLivenessBuilder setComplexity(LFLivenessComplexity complexity) { this.complexity = complexity; return this; }
    public LFLivenessBuilder setOutputType(LFLivenessOutputType outputType) { this.outputType = outputType; return this; }
    public LFLivenessBuilder setVideoType(VideoType videoType) { this.videoType = videoType; return this; }
    public LFLivenessBuilder setOpenSound(boolean openSound) { this.openSound = openSound; return this; }
    public LFLivenessBuilder setVerifyTimeOut(int verifyTimeOut) { this.verifyTimeOut = verifyTimeOut; return this; }
    public LFLivenessBuilder setDetectViewProgressColor(String color) { this.detectViewProgressColor = color; return this; }
    public LFLivenessBuilder setDebug(boolean debug) { this.debug = debug; return this; }
    public LFLivenessBuilder setVerifyTokenUrl(String url) { this.verifyTokenUrl = url; return this; }

    public Context getContext() { return context; }
    public String getToken() { return token; }
    public List<LFLivenessMotion> getMotionList() { return new ArrayList<>(motionList); }
    public LFLivenessComplexity getComplexity() { return complexity; }
    public LFLivenessOutputType getOutputType() { return outputType; }
    public VideoType getVideoType() { return videoType; }
    public boolean isOpenSound() { return openSound; }
    public int getVerifyTimeOut() { return verifyTimeOut; }
    public String getDetectViewProgressColor() { return detectViewProgressColor; }
    public boolean isDebug() { return debug; }
    public String getVerifyTokenUrl() { return verifyTokenUrl; }
}
