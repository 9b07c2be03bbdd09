package com.miui.zeus.mimo.sdk.click;

/**
 * What a click does: open as usual, or (app ads) start the download by itself or not.
 */
public enum ClickEventType {
    DEFAULT,
    /**
     * BaseAdInfo gives the two download types only to app ads.
     */
    CLICK_AUTO_DOWNLOAD,
    CLICK_NO_AUTO_DOWNLOAD
}
