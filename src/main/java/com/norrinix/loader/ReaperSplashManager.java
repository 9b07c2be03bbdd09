package com.norrinix.loader;

/**
 * Splash ad state shared across the process: the show type the next splash ad uses (set by the host, consumed
 * once by the ad).
 */
public final class ReaperSplashManager {

    /**
     * Starts empty. It is a public mutable static, so any code in the process can overwrite it.
     */
    public static String REAPER_SPLASH_SHOW_TYPE = "";

    private ReaperSplashManager() {
    }
}
