/*
 * Holds constant preference names, JSON keys and the two reset-flag values used for active-time
 * bookkeeping. The class cannot be instantiated.
 */
package com.norrinix;

/**
 * Preference names and JSON keys of the "active days" bookkeeping.
 */
public final class ActiveKeys {
    public static final String ACTIVE_TIME_PREF = "reaper_active_time";
    public static final String LAST_ACTION_TIME_PREF = "reaper_last_action_time";
    public static final String ACTIVE_TIME_KEY = "active_time";
    public static final String RESET_FLAG_KEY = "reset_flag";
    public static final String RESET_FLAG_ORIGINAL = "0";
    public static final String RESET_FLAG_UPDATED = "1";

    private ActiveKeys() {
    }
}
