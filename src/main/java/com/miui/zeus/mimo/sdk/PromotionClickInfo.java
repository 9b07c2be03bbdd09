package com.miui.zeus.mimo.sdk;

/**
 * Where and when a promotion view was touched (down/up position and time).
 */
public class PromotionClickInfo {
    /**
     * All fields are 0 until set. UrlUtils2 writes them into the click macros as decimal text.
     */
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public long downTime;
    public long upTime;
}
