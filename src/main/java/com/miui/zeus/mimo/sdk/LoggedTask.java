/*
 * Base for background work that must not throw out of run. A subclass puts its work in execute.
 * run catches any Throwable from it and logs it as an error with the tag and task name.
 */
package com.miui.zeus.mimo.sdk;

/**
 * A Runnable whose work ({@link #execute()}) is logged when it throws.
 */
public abstract class LoggedTask implements Runnable {

    private final String tag;
    private final String name;

    public LoggedTask(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public abstract void execute() throws Exception;

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable t) {
            Logger.error(tag, "task " + name + " failed", t);
        }
    }
}
