package com.miui.zeus.auth.aidl;

public class ICheckIDService {
    public void checkID(String a0, ICheckListener a1) {}
}
