package com.miui.zeus.mimo.sdk;

public abstract class ResourceManager {
    public ResourceManager(ResourceCache a0, Downloader a1) {
    }
}
