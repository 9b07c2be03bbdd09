package com.miui.zeus.mimo.sdk;

public class ButtonInfo {
    public Object position;
    public Object text;
    public Object tag;
}
