/*
 * Holds a mutable width and height with an enabled flag, plus integer state constants from -1 to
 * 5. The fields are public, so they can change without going through the setters.
 */
package com.miui.zeus.mimo.sdk;

import mimo_1011.xor.XorCipher;

public class Dimensions {

    public int width;
    public int height;

    public static final int STATE_NONE = -1;
    /**
     * value is 0.
     */
    public static final int STATE_IDLE = 0;
    /**
     * value is 1.
     */
    public static final int STATE_PLAYING = 1;
    /**
     * value is 2.
     */
    public static final int STATE_PAUSED = 2;
    /**
     * value is 3.
     */
    public static final int STATE_ENDED = 3;
    /**
     * value is 4.
     */
    public static final int STATE_ERROR = 4;
    /**
     * value is 5.
     */
    public static final int STATE_LOADING = 5;

    public boolean enabled = true;

    /**
     * Height comes before width, which is the reverse of the field order, so new Dimensions(100,
     * 200) gives height 100 and width 200.
     */
    public Dimensions(int height, int width) {
        this.height = height;
        this.width = width;
    }

    public void setWidth (int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // Joins three decrypted labels with width, enabled and height, in that order.
        return XorCipher.decrypt(new byte[]{}, "") + width +
                XorCipher.decrypt(new byte[]{}, "") + enabled +
                XorCipher.decrypt(new byte[]{}, "") + height +
                "";
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
