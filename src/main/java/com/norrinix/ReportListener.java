package com.norrinix;

/**
 * Receives the problems found while checking an ad source's setup (level "e" = error, "w" = warning).
 */
public interface ReportListener {
    /**
     * level is a String, so compare it with equals rather than ==.
     */
    void onReport(String level, String message);
}
