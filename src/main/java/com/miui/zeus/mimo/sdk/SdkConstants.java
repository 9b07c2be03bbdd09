/*
 * Holds a fixed false debug flag and two strings computed when the class initializes.
 */
package com.miui.zeus.mimo.sdk;

public final class SdkConstants {

    public static final boolean DEBUG = false;

    public static final String PRIMARY_STRING = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final String SECONDARY_STRING = mimo_1011.s.s.s.d(new byte[]{}, "");
}
