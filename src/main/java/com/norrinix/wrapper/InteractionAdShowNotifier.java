package com.norrinix.wrapper;

public class InteractionAdShowNotifier {
    public InteractionAdShowNotifier(InteractionAdListener a0) {
    }
}
