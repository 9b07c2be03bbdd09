/*
 * Fills impression-tracking URLs with view and button position and size values by delegating to
 * the two token helpers inherited from ViewParam. The caller sets the inherited view fields, then
 * calls replaceMacro for each URL.
 */
package com.norrinix.bullseye.ad;

import com.norrinix.bullseye.utils.BullseyeLog;

public class ImpressionParam extends ViewParam {
    public static final String TAG = "Bullseye-BullseyeNativeAd_ImpressionParam";

    public ImpressionParam() {

    }

    /**
     * Unlike the click variant, this method substitutes no coordinate, offset or timestamp tokens,
     * so any such tokens remain in impression URLs.
     */
    public String replaceMacro(String originalUrl) {
        BullseyeLog.d(TAG, "replaceMacro originalUrl: %s", originalUrl);

        String url = originalUrl;
        BullseyeLog.d(TAG, "replaceMacro " + toString());

        //替换展示广告坐标宏
        url = replaceViewSizeMacro(url);

        //替换显示按钮的坐标宏
        url = replaceViewButtonSizeMacro(url);
        BullseyeLog.d(TAG, "replaceMacro url: %s", url);
        return url;
    }

    @Override
    public String toString() {
        return "ImpressionParam{" +
                "viewWidth=" + viewWidth +
                ", viewHeight=" + viewHeight +
                ", viewX=" + viewX +
                ", viewY=" + viewY +
                ", viewButtonWidth=" + viewButtonWidth +
                ", viewButtonHeight=" + viewButtonHeight +
                ", viewButtonX=" + viewButtonX +
                ", viewButtonY=" + viewButtonY +
                '}';
    }

}
