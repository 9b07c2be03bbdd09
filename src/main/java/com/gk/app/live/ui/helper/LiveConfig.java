/*
 * Shared string keys for live settings; LiveSearchHistory is package-private, the other two
 * public.
 */
package com.gk.app.live.ui.helper;

public class LiveConfig {
    public static String liveType = "live_type";
    static String LiveSearchHistory = "live_search_history";
    public static String liveSearchType = "live_search_type";
}
