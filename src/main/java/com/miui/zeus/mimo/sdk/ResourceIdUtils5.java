package com.miui.zeus.mimo.sdk;

public class ResourceIdUtils5 {
    public static void getResourceId5(String a0) {}
}
