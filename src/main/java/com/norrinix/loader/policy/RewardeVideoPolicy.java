package com.norrinix.loader.policy;

import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 * Request policy of reward video ads: type 5, with the host's listener.
 */
public class RewardeVideoPolicy extends AdRequestPolicy {

    /**
     * Type 5, so a SupperPolicy holds at most one reward video policy.
     */
    public static final int TYPE = 5;

    private final RewardedVideoAdListener listener;

    public RewardeVideoPolicy(RewardedVideoAdListener listener) {
        super(TYPE, "POLICY_REWARD_VIDEO");
        this.listener = listener;
    }

    public RewardedVideoAdListener getListener() {
        return listener;
    }
}
