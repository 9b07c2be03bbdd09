package com.miui.zeus.mimo.sdk;

public class ClickAreaInfo {
    public Object clickArea;
    public Object adViewArea;
    public Object buttonArea;
    public Object subViewAreas;
    public Object startTime;
    public Object endTime;
    public Object viewName;
    public Object viewText;
}
