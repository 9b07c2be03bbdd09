package com.norrinix.loader.policy;

import com.norrinix.loader.listener.InteractionExpressAdListener;

public class InteractionExpressPolicy {
    public InteractionExpressAdListener getListener() { return null; }
}
