package com.miui.zeus.mimo.sdk.ad.reward;

/**
 * End-page style of a reward video template: whether its background is the blurred last video frame.
 */
public enum RewardTemplateEType {
    E_PLAIN(false),
    E_BLUR(true);

    private final boolean blur;

    RewardTemplateEType(boolean blur) {
        this.blur = blur;
    }

    /**
     * True only for E_BLUR.
     */
    public boolean isBlurVideoFrameBitmap() {
        return blur;
    }
}
