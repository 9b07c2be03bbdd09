package com.norrinix;

public class AdDisplayEvent {
    public AdDisplayEvent(AdInfo a0) {
    }
}
