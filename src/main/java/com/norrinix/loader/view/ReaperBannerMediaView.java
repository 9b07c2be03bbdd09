package com.norrinix.loader.view;

public class ReaperBannerMediaView {
    public static Object getBackgroundViewId(boolean a0) { return null; }
    public static Object getImageViewId(boolean a0) { return null; }
    public static void getVideoLayoutId(boolean a0) {}
}
