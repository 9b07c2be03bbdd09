package com.miui.zeus.mimo.sdk;

/**
 * A rectangle on screen (clicked area, ad view, button).
 */
public class ClickPosition {
    public int x;
    public int y;
    public int width;
    public int height;

    /**
     * All values start at 0.
     */
    public ClickPosition() {
    }

    public ClickPosition(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
