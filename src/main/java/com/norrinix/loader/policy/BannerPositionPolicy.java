package com.norrinix.loader.policy;

import com.norrinix.loader.listener.BannerPositionAdListener;

/**
 * Request policy of banner ads: type 9, the banner format and the host's listener.
 */
public class BannerPositionPolicy extends AdRequestPolicy {

    public static final int TYPE = 9;

    /** Banner formats (size and layout of text and picture). */
    public enum AdSize {
        AD_SIZE_W640xH100,
        AD_SIZE_W640xH100_L_TEXT_R_PICTURE,
        AD_SIZE_W600xH90,
        AD_SIZE_W600xH90_L_TEXT_R_PICTURE,
        AD_SIZE_W600xH150,
        AD_SIZE_W600xH150_L_TEXT_R_PICTURE,
        AD_SIZE_W600xH260,
        AD_SIZE_W600xH260_L_TEXT_R_PICTURE,
        AD_SIZE_W600xH300,
        AD_SIZE_W600xH400,
        AD_SIZE_W600xH540,
        AD_SIZE_W600xH540_TRANSPARENT,
        AD_SIZE_W300xH200,
        AD_SIZE_W300xH200_TRANSPARENT,
        AD_SIZE_W690xH388,
        AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE,
        AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE,
        AD_SIZE_VERTICAL_TITLE_ON_BOTTOM
    }

    private final AdSize adSize;
    private final BannerPositionAdListener listener;

    public BannerPositionPolicy(AdSize adSize, BannerPositionAdListener listener) {
        super(TYPE, "POLICY_NAME_BANNER_POSITION");
        this.adSize = adSize;
        this.listener = listener;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public BannerPositionAdListener getListener() {
        return listener;
    }
}
