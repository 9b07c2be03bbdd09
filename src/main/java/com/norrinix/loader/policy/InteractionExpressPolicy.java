package com.norrinix.loader.policy;

import com.norrinix.loader.listener.InteractionExpressAdListener;

/**
 * Request policy of interaction express (interstitial template) ads: type 8, with the host's listener.
 */
public class InteractionExpressPolicy extends AdRequestPolicy {

    /**
     * Type 8 is the key a SupperPolicy stores this under, so it holds one such policy at most.
     */
    public static final int TYPE = 8;

    private final InteractionExpressAdListener listener;

    public InteractionExpressPolicy(InteractionExpressAdListener listener) {
        super(TYPE, "POLICY_NAME_INTERACTION_EXPRESS");
        this.listener = listener;
    }

    public InteractionExpressAdListener getListener() {
        return listener;
    }
}
