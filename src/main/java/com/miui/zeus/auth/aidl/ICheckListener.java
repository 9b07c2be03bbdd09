package com.miui.zeus.auth.aidl;

public class ICheckListener {
    public void onFailure(String a0, int a1) {}
}
