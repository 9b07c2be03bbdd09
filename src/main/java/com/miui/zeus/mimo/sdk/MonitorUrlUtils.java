/*
 * Fills macros in tracking urls before they are reported. replacePlaceholders substitutes the
 * video progress, and injectReportParams substitutes the touch positions and times from a
 * PromotionClickInfo.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the macros of monitor urls: the video progress, and the click position/time of a promotion click.
 */
public class MonitorUrlUtils {

    private static final String PERCENT = "__PERCENT__";

    /**
     * Always returns a new list, empty for null input. Null or empty urls are dropped, and each
     * kept url has every __PERCENT__ replaced, e.g. "a?p=__PERCENT__" with "50" gives "a?p=50"; a
     * null videoPercent keeps urls as they are.
     */
    public static List<String> replacePlaceholders(List<String> urls, String videoPercent) {
        List<String> out = new ArrayList<>();
        if (urls == null) {
            return out;
        }
        for (String url : urls) {
            if (!TextUtils.isEmpty(url)) {
                out.add(videoPercent != null ? url.replace(PERCENT, videoPercent) : url);
            }
        }
        return out;
    }

    /**
     * Returns url unchanged when it is empty or clickInfo is null. Otherwise each macro becomes
     * String.valueOf of the matching clickInfo field, and a macro absent from the url is left
     * alone.
     */
    public static String injectReportParams(Context context, String url, PromotionClickInfo clickInfo) {
        if (TextUtils.isEmpty(url) || clickInfo == null) {
            return url;
        }
        return url.replace("__DOWN_X__", String.valueOf(clickInfo.downX))
                .replace("__DOWN_Y__", String.valueOf(clickInfo.downY))
                .replace("__UP_X__", String.valueOf(clickInfo.upX))
                .replace("__UP_Y__", String.valueOf(clickInfo.upY))
                .replace("__DOWN_TIME__", String.valueOf(clickInfo.downTime))
                .replace("__UP_TIME__", String.valueOf(clickInfo.upTime));
    }
}
