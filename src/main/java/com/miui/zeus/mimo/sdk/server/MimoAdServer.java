package com.miui.zeus.mimo.sdk.server;

public class MimoAdServer {
    public MimoAdServer(String a0) {
    }
}
