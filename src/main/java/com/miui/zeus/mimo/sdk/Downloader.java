package com.miui.zeus.mimo.sdk;

/**
 * Something that downloads (resources, apps): control of a running download.
 */
public interface Downloader {

    /**
     * All three default to doing nothing, so an implementation overrides only what it supports.
     */
    default void pause() {
    }

    default void resume() {
    }

    default void cancel() {
    }
}
