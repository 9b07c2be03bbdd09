/*
 * Adds a banner format, fixed at construction, and a separate width and height to the base ad
 * position. These are kept apart from the base class's view size fields.
 */
package com.norrinix.loader.adspace;

/**
 * Ad position of a banner: its fixed format and the size (px) it is shown at.
 */
public class ReaperBannerPositionAdSpace extends ReaperAdSpace {

    /** Banner formats. */
    public enum AdSize {
        /**
         * Each constant keeps its design size in its width and height fields; 640x100 is a 6.4:1
         * strip.
         */
        AD_SIZE_W640xH100(640, 100),
        AD_SIZE_W600xH300(600, 300),
        AD_SIZE_W600xH150(600, 150);

        public final int width;
        public final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final AdSize adSize;
    /**
     * Starts at 0 and is independent of getAdViewWidth and getAdViewHeight, so setting one pair
     * does not change the other.
     */
    private int width;
    private int height;

    public ReaperBannerPositionAdSpace(String adSpaceId, AdSize adSize) {
        super(adSpaceId);
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
