package com.miui.zeus.mimo.sdk;

/**
 * A button of an ad view: where it is, its text and tag.
 */
public class ButtonInfo {
    /**
     * Where the button sits on screen; null until set.
     */
    public ClickPosition position;
    public String text;
    public String tag;
}
