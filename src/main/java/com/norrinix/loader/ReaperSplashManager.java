package com.norrinix.loader;

public class ReaperSplashManager {
    public static Object REAPER_SPLASH_SHOW_TYPE;
}
