/*
 * Holds loaded ads per ad sense until takeHeldAds hands all of them out at once and empties the
 * holder; both methods lock the same instance.
 */
package com.norrinix;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request whose loaded ads are held (not delivered yet), by the ad sense they came from.
 */
public class HeldAdsRequest {

    /**
     * Insertion order is kept, so taken ads come out grouped by sense, in the order each sense
     * first held ads.
     */
    private final Map<ReaperAdSense, List<Object>> heldAds = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized void holdAds(ReaperAdSense sense, List ads) {
        // A null sense or a null list is ignored.
        if (sense != null && ads != null) {
            heldAds.computeIfAbsent(sense, k -> new ArrayList<>()).addAll(ads);
        }
    }

    public synchronized List<Object> takeHeldAds() {
        List<Object> all = new ArrayList<>();
        for (List<Object> list : heldAds.values()) {
            all.addAll(list);
        }
        heldAds.clear();
        return all;
    }
}
