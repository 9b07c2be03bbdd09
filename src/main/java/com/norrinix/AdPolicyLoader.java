package com.norrinix;

import java.util.ArrayList;
import java.util.List;

/**
 * Request policies of an ad position, as the mediation server configured them. No configuration server is
 * reachable in this build, so no policy is configured: the list is empty.
 */
public final class AdPolicyLoader {

    private AdPolicyLoader() {
    }

    /**
     * Both parameters are ignored. Every call returns a new, modifiable, empty list.
     */
    public static List<AdPolicyItem> getPolicyItems(String posId, String uniId) {
        return new ArrayList<>();
    }
}
