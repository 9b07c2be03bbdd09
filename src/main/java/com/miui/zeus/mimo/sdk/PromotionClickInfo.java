package com.miui.zeus.mimo.sdk;

public class PromotionClickInfo {
    public Object downX;
    public Object downY;
    public Object upX;
    public Object upY;
    public Object downTime;
    public Object upTime;
}
