package com.norrinix.loader.policy;

import com.norrinix.loader.listener.BannerPositionAdListener;

/**
 * Request policy of banner ads: type 9, the banner format and the host's listener.
 */
public class BannerPositionPolicy extends AdRequestPolicy {

    /**
     * The key this policy is stored under in a SupperPolicy.
     */
    public static final int TYPE = 9;

    /** Banner formats (size and layout of text and picture). */
    public enum AdSize {
        /**
         * Several formats share one design size, e.g. the three vertical ones at 600x400. Only the
         * name tells their layouts apart, and getHeight gives the same result for each.
         */
        AD_SIZE_W640xH100(640, 100),
        AD_SIZE_W640xH100_L_TEXT_R_PICTURE(640, 100),
        AD_SIZE_W600xH90(600, 90),
        AD_SIZE_W600xH90_L_TEXT_R_PICTURE(600, 90),
        AD_SIZE_W600xH150(600, 150),
        AD_SIZE_W600xH150_L_TEXT_R_PICTURE(600, 150),
        AD_SIZE_W600xH260(600, 260),
        AD_SIZE_W600xH260_L_TEXT_R_PICTURE(600, 260),
        AD_SIZE_W600xH300(600, 300),
        AD_SIZE_W600xH400(600, 400),
        AD_SIZE_W600xH540(600, 540),
        AD_SIZE_W600xH540_TRANSPARENT(600, 540),
        AD_SIZE_W300xH200(300, 200),
        AD_SIZE_W300xH200_TRANSPARENT(300, 200),
        AD_SIZE_W690xH388(690, 388),
        AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE(600, 400),
        AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE(600, 400),
        AD_SIZE_VERTICAL_TITLE_ON_BOTTOM(600, 400);

        /** Height of the app disclosure line, in the units of the design width. */
        private static final int APP_INFO_LINE_HEIGHT = 40;

        private final int designWidth;
        private final int designHeight;

        AdSize(int designWidth, int designHeight) {
            this.designWidth = designWidth;
            this.designHeight = designHeight;
        }

        /**
         * Height for the given width, keeping the format's proportions; a shown app disclosure
         * adds one line.
         */
        public int getHeight(int width, boolean hasAppMiitInfo, boolean showAppInfo) {
            // Both flags must be true to add the disclosure line. E.g. W600xH150 at width 300
            // gives 300*150/600 = 75, or 300*190/600 = 95 with the line.
            int units = designHeight;
            if (hasAppMiitInfo && showAppInfo) {
                units += APP_INFO_LINE_HEIGHT;
            }
            // Float division before rounding keeps the proportion exact. E.g. W640xH100 at width
            // 1080 gives 168.75, which rounds to 169. A width of 0 gives 0.
            return Math.round(width * (float) units / designWidth);
        }
    }

    private final AdSize adSize;
    private final BannerPositionAdListener listener;

    /**
     * Neither adSize nor listener is checked for null.
     */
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
