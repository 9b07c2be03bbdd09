/*
 * Base for tracking jobs. A subclass does its work in runTask. run catches any Throwable, logs it
 * with the tag and name, and returns normally, so the thread that runs it sees no exception.
 */
package com.miui.zeus.mimo.sdk;

/**
 * A tracking job for the SDK pool; failures of {@link #runTask()} are logged, never thrown.
 */
public abstract class TrackTask implements Runnable {

    private final String tag;
    private final String name;

    public TrackTask(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public abstract void runTask() throws Exception;

    @Override
    public void run() {
        try {
            runTask();
        } catch (Throwable t) {
            Logger.error(tag, "track task " + name + " failed", t);
        }
    }
}
