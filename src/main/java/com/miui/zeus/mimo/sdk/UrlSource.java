package com.miui.zeus.mimo.sdk;

public class UrlSource {
    public UrlSource(String a0) {
    }
    public void open(int a0) {}
    public void read(byte[] a0) {}
    public void close() {}
}
