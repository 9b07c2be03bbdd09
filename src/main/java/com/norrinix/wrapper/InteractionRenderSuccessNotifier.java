package com.norrinix.wrapper;

public class InteractionRenderSuccessNotifier {
    public InteractionRenderSuccessNotifier(InteractionAdLoadListener a0) {
    }
}
