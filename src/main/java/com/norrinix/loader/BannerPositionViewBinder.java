package com.norrinix.loader;

import android.content.Context;
import com.norrinix.BannerConf;

public class BannerPositionViewBinder {
    public Object setWidth(int a0) { return null; }
    public void setBannerCloseViewSize(Context a0, BannerConf a1) {}
    public void setHeight(int a0) {}
    public void setGdtAdLogoParams(LayoutParams a0) {}
    public static class LayoutParams {
    }
}
