package com.norrinix.wrapper;

public class InteractionAdHolder {
    public String adInfo;
    public void render() {}
    public Object ad;
    public Object requester;
    public Object listener;
    public static void getAdPosition(InteractionAdHolder a0) {}
}
