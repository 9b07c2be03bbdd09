package com.norrinix;

import android.content.Context;

import java.util.List;

/**
 * Tracks ads that were loaded but thrown away (expired, lost the bidding). The tracking server is not part of
 * this build: the discards are logged.
 */
public final class TrackHelper {

    private TrackHelper() {
    }

    public static void trackDiscardAds(Context context, List<?> ads) {
        // Null or empty lists log nothing. context is unused.
        if (ads != null && !ads.isEmpty()) {
            ReaperLog.debugLogTagged("TrackHelper", "discarded ads: " + ads.size());
        }
    }
}
