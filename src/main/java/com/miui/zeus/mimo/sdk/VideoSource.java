package com.miui.zeus.mimo.sdk;

public class VideoSource {
    public void close() {}
    public void open(long a0) {}
    public Object length() { return null; }
    public Object read(byte[] a0) { return null; }
}
