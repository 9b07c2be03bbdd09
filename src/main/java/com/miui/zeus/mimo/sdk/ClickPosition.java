package com.miui.zeus.mimo.sdk;

public class ClickPosition {
    public Object x;
    public Object y;
    public Object width;
    public Object height;
}
