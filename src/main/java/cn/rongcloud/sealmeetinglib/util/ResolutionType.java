/*
 * Lists the video quality choices offered for meetings. Each constant pairs a numeric code that
 * matches its name, Chinese and English display labels, and the RTC SDK resolution it selects. The
 * numeric code and the labels have setters, but because enum constants are single shared
 * instances, any change affects every user of that constant.
 */
package cn.rongcloud.sealmeetinglib.util;

import cn.rongcloud.rtc.base.RCRTCParamsType;

/**
 * 视频分辨率类型
 */
public enum ResolutionType {

    RESOLUTION_240(240, "低清", "240P", RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_240_320),
    RESOLUTION_480(480, "标清", "480P", RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_480_640),
    RESOLUTION_720(720, "高清", "720P", RCRTCParamsType.RCRTCVideoResolution.RESOLUTION_720_1280);

    /**
     * 视频分辨率标识
     */
    private int code;
    /**
     * 中文内容
     */
    private String content;
    /**
     * 英文内容
     */
    private String contentEn;

    /**
     * SDK resolution used when this quality is applied; it has no setter, so it stays fixed.
     */
    private RCRTCParamsType.RCRTCVideoResolution rcrtcVideoResolution;

    ResolutionType(int code, String content, String contentEn, RCRTCParamsType.RCRTCVideoResolution rcrtcVideoResolution) {
        this.code = code;
        this.content = content;
        this.contentEn = contentEn;
        this.rcrtcVideoResolution = rcrtcVideoResolution;
    }

    public String getContent() {
        return content;
    }

    public String getContentEn() {
        return contentEn;
    }

    /**
     * Changes the shared constant for the whole process, not a copy.
     */
    public void setContentEn(String contentEn) {
        this.contentEn = contentEn;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    /**
     * Replacing the code changes what callers read from getCode, but not the resolution this
     * constant selects.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public RCRTCParamsType.RCRTCVideoResolution getRcrtcVideoResolution() {
        return rcrtcVideoResolution;
    }
}
