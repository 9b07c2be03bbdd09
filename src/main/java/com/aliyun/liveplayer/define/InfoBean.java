/*
 * Mutable holder for one player info event: an integer code plus an optional numeric value and
 * text message.
 */
package com.aliyun.liveplayer.define;

public class InfoBean {

    private int mCode;
    /**
     * Stays -1, and the message stays null, until the matching setter is called.
     */
    private long mExtraValue = -1;
    private String mExtraMsg  = null;

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        this.mCode = code;
    }

    public long getExtraValue() {
        return mExtraValue;
    }

    public void setExtraValue(long extraValue) {
        this.mExtraValue = extraValue;
    }

    public String getExtraMsg() {
        return mExtraMsg;
    }

    public void setExtraMsg(String msg) {
        this.mExtraMsg = msg;
    }
}
