/*
 * Stores an ad view's rectangle and a clickable button's rectangle inside it, then fills
 * placeholder tokens in a URL string with numbers taken from those rectangles. Callers first set
 * each box with setViewSize or setButtonViewSize, then call the matching replace method. Each
 * replace method reads only its own box, so a URL carrying both token sets needs both calls, in
 * either order. Corner values come from origin plus width or height.
 */
package com.norrinix.bullseye.ad;

import com.norrinix.bullseye.utils.BullseyeLog;

/**
 * Holds an ad view's box and its button's box, in the same units as the caller passes. Corner
 * macros 1 to 4 are top-left, top-right, bottom-left and bottom-right. Unset fields fill as 0.
 */
public class ViewParam {

    /**
     * Log tag used by both replace methods for their before-and-after debug lines.
     */
    public static final String TAG = "Bullseye-BullseyeNativeAd_ViewParam";

    // 展示宏
    public static final String MACRO_IMP_WIDTH = "__WIDTH__"; // 展示广告宽度
    /**
     * The width and height tokens receive the raw size, not a corner coordinate.
     */
    public static final String MACRO_IMP_HEIGHT = "__HEIGHT__"; // 展示广告高度

    public static final String MACRO_IMP_X1 = "__IMP_X1__"; // 左上角
    public static final String MACRO_IMP_Y1 = "__IMP_Y1__"; // 左上角

    public static final String MACRO_IMP_X2 = "__IMP_X2__"; // 右上角
    public static final String MACRO_IMP_Y2 = "__IMP_Y2__"; // 右上角

    public static final String MACRO_IMP_X3 = "__IMP_X3__"; // 左下角
    public static final String MACRO_IMP_Y3 = "__IMP_Y3__"; // 左下角

    public static final String MACRO_IMP_X4 = "__IMP_X4__"; // 右下角
    public static final String MACRO_IMP_Y4 = "__IMP_Y4__"; // 右下角

    // 显示按钮宏
    public static final String MACRO_BUTTON_X1 = "__BUTTON_X1__"; // 左上角
    public static final String MACRO_BUTTON_Y1 = "__BUTTON_Y1__"; // 左上角

    public static final String MACRO_BUTTON_X2 = "__BUTTON_X2__"; // 右上角
    public static final String MACRO_BUTTON_Y2 = "__BUTTON_Y2__"; // 右上角

    public static final String MACRO_BUTTON_X3 = "__BUTTON_X3__"; // 左下角
    public static final String MACRO_BUTTON_Y3 = "__BUTTON_Y3__"; // 左下角

    public static final String MACRO_BUTTON_X4 = "__BUTTON_X4__"; // 右下角
    public static final String MACRO_BUTTON_Y4 = "__BUTTON_Y4__"; // 右下角

    //视图宽和高
    public int viewWidth;
    public int viewHeight;
    //视图的坐标
    public int viewX;
    /**
     * Written by setViewSize, or directly since they are public; the replace method reads whatever
     * values they hold at call time.
     */
    public int viewY;

    //视图中需要点击的按钮宽和高
    public int viewButtonWidth;
    public int viewButtonHeight;
    //视图中需要点击的按钮坐标
    public int viewButtonX;
    public int viewButtonY;

    public ViewParam() {

    }

    /**
     * 设置view的位置
     */
    public void setViewSize(int x, int y, int width, int height) {
        // No checks are made, so zero or negative sizes are stored and later printed as given.
        this.viewX = x;
        this.viewY = y;
        this.viewWidth = width;
        this.viewHeight = height;
    }

    /**
     * 设置view里的按钮位置
     */
    public void setButtonViewSize(int x, int y, int width, int height) {
        this.viewButtonX = x;
        this.viewButtonY = y;
        this.viewButtonWidth = width;
        this.viewButtonHeight = height;
    }

    /**
     * 替换展示广告坐标宏
     */
    public String replaceViewSizeMacro(String originalUrl) {
        BullseyeLog.d(TAG, "replaceViewSizeMacro originalUrl: %s", originalUrl);

        String url = originalUrl;
        // Each replace swaps every occurrence of its token and leaves absent tokens untouched.
        // With x=10, y=20, width=100, height=50 the corners become (10,20), (110,20), (10,70) and
        // (110,70). Sums are plain int additions and wrap on overflow. A null URL throws
        // NullPointerException here.
        url = url.replace(MACRO_IMP_WIDTH, String.valueOf(viewWidth)).
                replace(MACRO_IMP_HEIGHT, String.valueOf(viewHeight)).
                replace(MACRO_IMP_X1, String.valueOf(viewX)).
                replace(MACRO_IMP_Y1, String.valueOf(viewY)).
                replace(MACRO_IMP_X2, String.valueOf(viewX + viewWidth)).
                replace(MACRO_IMP_Y2, String.valueOf(viewY)).
                replace(MACRO_IMP_X3, String.valueOf(viewX)).
                replace(MACRO_IMP_Y3, String.valueOf(viewY + viewHeight)).
                replace(MACRO_IMP_X4, String.valueOf(viewX + viewWidth)).
                replace(MACRO_IMP_Y4, String.valueOf(viewY + viewHeight));
        BullseyeLog.d(TAG, "replaceViewSizeMacro url: %s", url);
        return url;
    }

    /**
     * 替换需要点击按钮坐标宏
     */
    public String replaceViewButtonSizeMacro(String originalUrl) {
        BullseyeLog.d(TAG, "replaceViewButtonSizeMacro originalUrl: %s", originalUrl);

        // Same scheme for the button box: x=30, y=40, width=60, height=20 yields X2=90 and Y3=60.
        // Any view-box tokens in the string stay as they are.
        String url = originalUrl;
        // 按钮的坐标宏
        url = url.replace(MACRO_BUTTON_X1, String.valueOf(viewButtonX)).
                replace(MACRO_BUTTON_Y1, String.valueOf(viewButtonY)).
                replace(MACRO_BUTTON_X2, String.valueOf(viewButtonX + viewButtonWidth)).
                replace(MACRO_BUTTON_Y2, String.valueOf(viewButtonY)).
                replace(MACRO_BUTTON_X3, String.valueOf(viewButtonX)).
                replace(MACRO_BUTTON_Y3, String.valueOf(viewButtonY + viewButtonHeight)).
                replace(MACRO_BUTTON_X4, String.valueOf(viewButtonX + viewButtonWidth)).
                replace(MACRO_BUTTON_Y4, String.valueOf(viewButtonY + viewButtonHeight));
        // Logs the fully substituted URL for comparison with the earlier input log.
        BullseyeLog.d(TAG, "replaceViewButtonSizeMacro url: %s", url);
        return url;
    }


}
