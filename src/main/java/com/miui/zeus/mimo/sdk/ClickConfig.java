package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;

public class ClickConfig {
    public ClickConfig(String a0, String a1, ClickAreaType a2, ClickAreaInfo a3) {
    }
    public ClickConfig(String a0, Object a1, Object a2, Object a3) {
    }
    public String getDeeplink() { return null; }
    public Object getClickUrl() { return null; }
    public ClickAreaType getClickAreaType() { return null; }
    public ClickAreaInfo getAreaInfo() { return null; }
}
