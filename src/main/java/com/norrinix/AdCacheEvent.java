package com.norrinix;

public class AdCacheEvent {
    public AdCacheEvent(long a0, AdInfo a1) {
    }
    public void setErrorInfo(String a0, String a1) {}
    public void setFailReason(String a0, String a1) {}
    public void markSuccess() {}
}
