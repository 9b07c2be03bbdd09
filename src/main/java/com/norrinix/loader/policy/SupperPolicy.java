package com.norrinix.loader.policy;

import android.util.SparseArray;

/**
 * Several request policies at once (type 6): an ad source picks the one of its ad type with
 * {@link #getRequestPolicy(int)}.
 */
public class SupperPolicy extends AdRequestPolicy {

    public static final int TYPE = 6;

    private final SparseArray<AdRequestPolicy> policies = new SparseArray<>();

    public SupperPolicy() {
        super(TYPE, "POLICY_NAME_SUPPER");
    }

    public SupperPolicy addPolicy(AdRequestPolicy policy) {
        if (policy != null) {
            // Keyed by type, so a second policy of the same type replaces the first. null is
            // ignored.
            policies.put(policy.getType(), policy);
        }
        // Returns this, so several addPolicy calls can be chained.
        return this;
    }

    /** The policy of the given type, null when none was added. */
    public AdRequestPolicy getRequestPolicy(int type) {
        return policies.get(type);
    }
}
