/*
 * Stores one ad position's id, the view size the host asks for and how many ads to request. The id
 * is fixed at construction; the size and count can be changed later through the setters.
 */
package com.norrinix.loader.adspace;

/**
 * One ad position: its id and the size (dp) the host wants the ad at.
 */
public class ReaperAdSpace {

    private final String adSpaceId;
    /**
     * Width and height stay 0 until the host sets them.
     */
    private int adViewWidth;
    private int adViewHeight;
    /**
     * Defaults to one ad per request; the setter does not check its value.
     */
    private int adCount = 1;

    public ReaperAdSpace(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public String getAdSpaceId() {
        return adSpaceId;
    }

    public int getAdViewWidth() {
        return adViewWidth;
    }

    public void setAdViewWidth(int adViewWidth) {
        this.adViewWidth = adViewWidth;
    }

    public int getAdViewHeight() {
        return adViewHeight;
    }

    public void setAdViewHeight(int adViewHeight) {
        this.adViewHeight = adViewHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    @Override
    public String toString() {
        // Uses the runtime subclass name, for example ReaperSplashAdSpace{s1, 0x0} when no size
        // was set.
        return getClass().getSimpleName() + "{" + adSpaceId + ", " + adViewWidth + "x" + adViewHeight + "}";
    }
}
