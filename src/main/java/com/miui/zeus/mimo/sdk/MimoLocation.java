package com.miui.zeus.mimo.sdk;

public class MimoLocation {
    public MimoLocation(double a0, double a1) {
    }
}
