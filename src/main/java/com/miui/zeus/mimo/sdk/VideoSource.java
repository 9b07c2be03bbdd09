package com.miui.zeus.mimo.sdk;

/**
 * Source a video is cached from.
 */
public interface VideoSource extends Source {
}
