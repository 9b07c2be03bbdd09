/*
 * Holds three final values set once in the constructor, so one instance can be handed between
 * threads and read without locks.
 */
package com.dorvarex.lib.net.upload;

/**
 * One progress step carried from the transfer thread to the UI handler.
 */
public class UpLoadUiProgressModel {
    private final long currentBytes;
    private final long contentLength;
    private final boolean done;

    public UpLoadUiProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
