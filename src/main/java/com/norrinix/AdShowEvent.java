package com.norrinix;

public class AdShowEvent {
    public Object adInfo;
    public Object type;
    public void prepare() {}
    public Object senderType;
    public void prepareReport() {}
    public Object source;
    public void recordShowTime() {}
    public Object eventType;
    public void markSuccess() {}
}
