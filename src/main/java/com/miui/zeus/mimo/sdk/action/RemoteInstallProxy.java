package com.miui.zeus.mimo.sdk.action;

public class RemoteInstallProxy {
    public boolean install(String a0, String a1, String a2) { return false; }
    public RemoteInstallProxy(Object a0) {
    }
}
