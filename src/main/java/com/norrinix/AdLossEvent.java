package com.norrinix;

public class AdLossEvent {
    public AdLossEvent(AdInfo a0, int a1) {
    }
}
