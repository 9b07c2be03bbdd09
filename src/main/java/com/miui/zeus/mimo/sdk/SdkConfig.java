/*
 * Holds the SDK's name and version strings and a debug flag fixed at false.
 */
package com.miui.zeus.mimo.sdk;

public final class SdkConfig {
    public static final String NAME = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final String VERSION = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final boolean DEBUG = false;
}
