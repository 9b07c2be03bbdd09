/*
 * Holds plain int ids set by chained setters that each return this; the getters return the stored
 * value unchanged, and every field is 0 until set. The fields are also public, so they can be read
 * or written directly without the setters.
 */
package com.norrinix.loader;

/**
 * Describes a custom native ad layout: the layout resource and the ids of the views inside it
 * that the ad's title, description, images, video, source flag, button and close view go into.
 * An id of 0 means the layout has no such view.
 */
public class NativeViewBinder {
    /**
     * Layout resource id; stays 0 when setLayoutId is never called.
     */
    public int layoutId;
    public int titleTextViewId;
    public int descTextViewId;
    public int iconImageViewId;
    public int mainImageViewId;
    public int videoViewId;
    public int adSourceViewId;
    public int creativeButtonId;
    public int adCloseViewId;
    /**
     * Written by setCloseViewResID (capital ID) but read by getCloseViewResId.
     */
    public int closeViewResId;
    /**
     * Width and height are stored exactly as given, with no check or unit conversion, and read 0
     * when never set.
     */
    public int width;
    public int height;

    /**
     * Example: new NativeViewBinder().setLayoutId(layout).setTitleTextView(title) leaves every
     * other id at 0.
     */
    public NativeViewBinder setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public NativeViewBinder setTitleTextView(int id) {
        this.titleTextViewId = id;
        return this;
    }

    public NativeViewBinder setDescTextView(int id) {
        this.descTextViewId = id;
        return this;
    }

    public NativeViewBinder setIconImageView(int id) {
        this.iconImageViewId = id;
        return this;
    }

    public NativeViewBinder setMainImageView(int id) {
        this.mainImageViewId = id;
        return this;
    }

    public NativeViewBinder setVideoView(int id) {
        this.videoViewId = id;
        return this;
    }

    public NativeViewBinder setAdSourceView(int id) {
        this.adSourceViewId = id;
        return this;
    }

    public NativeViewBinder setCreativeButton(int id) {
        this.creativeButtonId = id;
        return this;
    }

    public NativeViewBinder setAdCloseView(int id) {
        this.adCloseViewId = id;
        return this;
    }

    /**
     * Note the spelling: the setter ends in ResID while the matching getter ends in ResId.
     */
    public NativeViewBinder setCloseViewResID(int resId) {
        this.closeViewResId = resId;
        return this;
    }

    /**
     * Zero or negative values are accepted as they are.
     */
    public NativeViewBinder setWidth(int width) {
        this.width = width;
        return this;
    }

    public NativeViewBinder setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Returns 0 when setLayoutId was never called.
     */
    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleTextViewId() {
        return titleTextViewId;
    }

    public int getDescTextViewId() {
        return descTextViewId;
    }

    public int getIconImageViewId() {
        return iconImageViewId;
    }

    public int getMainImageViewId() {
        return mainImageViewId;
    }

    public int getVideoViewId() {
        return videoViewId;
    }

    public int getAdSourceViewId() {
        return adSourceViewId;
    }

    public int getCreativeButtonId() {
        return creativeButtonId;
    }

    public int getAdCloseViewId() {
        return adCloseViewId;
    }

    /**
     * Returns whatever setCloseViewResID stored, or 0.
     */
    public int getCloseViewResId() {
        return closeViewResId;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns the value passed to setHeight, or 0.
     */
    public int getHeight() {
        return height;
    }
}
