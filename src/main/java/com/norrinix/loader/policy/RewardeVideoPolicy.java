package com.norrinix.loader.policy;

import com.norrinix.loader.listener.RewardedVideoAdListener;

public class RewardeVideoPolicy {
    public RewardedVideoAdListener getListener() { return null; }
}
