/*
 * Holds the ads of one request as a read-only list plus a flag for whether they came from the
 * cache. The nested callback gathers ads one at a time and skips nulls, and build() copies what it
 * has so far into a new result.
 */
package com.norrinix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ads one request loaded, and whether they came from the cache.
 */
public class AdLoadResult {

    private final List<AdInfo> adInfos;
    private final boolean cached;

    public AdLoadResult(List<AdInfo> adInfos, boolean cached) {
        // The list is copied before it is wrapped, so ads the callback adds later never show up in
        // a result that was already built. Passing a null list throws NullPointerException.
        this.adInfos = Collections.unmodifiableList(new ArrayList<>(adInfos));
        this.cached = cached;
    }

    public List<AdInfo> getAdInfos() {
        return adInfos;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean isEmpty() {
        return adInfos.isEmpty();
    }

    /** Collects the ads of a request and builds its result. */
    public static class AdLoadCallback {
        private final List<AdInfo> adInfos = new ArrayList<>();
        private boolean cached;

        public void addAdInfo(AdInfo adInfo) {
            if (adInfo != null) {
                adInfos.add(adInfo);
            }
        }

        public void registerAdInfo(AdInfo adInfo) {
            addAdInfo(adInfo);
        }

        public void setCached(boolean cached) {
            this.cached = cached;
        }

        /**
         * Each call makes a fresh snapshot, and the callback can keep collecting afterwards, so
         * two builds can hold different ads.
         */
        public AdLoadResult build() {
            return new AdLoadResult(adInfos, cached);
        }
    }
}
