package com.miui.zeus.mimo.sdk;

public interface Cache {
    boolean isCompleted();
    boolean available();
    int read(byte[] a0, long a1, int a2);
    void append(byte[] a0, int a1);
    void complete();
    void close();
}
