package com.norrinix;

public class SdkStatsEvent {
    public Object j;
    public Object k;
    public Object l;
    public void h() {}
}
