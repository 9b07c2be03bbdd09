package com.norrinix;

public class AdClickEvent {
    public Object adInfo;
    public Object type;
    public Object senderType;
    public Object source;
    public Object eventType;
}
