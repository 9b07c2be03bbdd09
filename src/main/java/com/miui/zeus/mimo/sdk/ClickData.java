package com.miui.zeus.mimo.sdk;

/**
 * The touch of a click on an ad view, as the templates hand it to the tracker.
 */
public class ClickData extends PromotionClickInfo {
}
