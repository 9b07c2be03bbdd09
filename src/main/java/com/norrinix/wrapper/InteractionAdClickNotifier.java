package com.norrinix.wrapper;

public class InteractionAdClickNotifier {
    public InteractionAdClickNotifier(InteractionAdListener a0) {
    }
}
