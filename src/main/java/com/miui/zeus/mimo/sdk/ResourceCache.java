package com.miui.zeus.mimo.sdk;

/**
 * Where downloaded ad resources are kept.
 */
public interface ResourceCache {
}
