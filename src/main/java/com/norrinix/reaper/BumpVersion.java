package com.norrinix.reaper;

/**
 * Version of the ad mediation SDK (part of its log tag).
 */
public final class BumpVersion {

    /**
     * Constant, so value() returns the same text for the life of the process.
     */
    private static final String VERSION = "4.3.0";

    private BumpVersion() {
    }

    public static String value() {
        return VERSION;
    }
}
