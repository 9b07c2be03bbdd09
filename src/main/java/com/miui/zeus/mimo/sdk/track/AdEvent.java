package com.miui.zeus.mimo.sdk.track;

/**
 * Ad events that are tracked, with their event names.
 */
public enum AdEvent {
    /**
     * Each event name equals its constant's own name, so name() and getName() give the same text.
     */
    VIEW("VIEW"),
    CLICK("CLICK"),
    VIDEO_START("VIDEO_START"),
    VIDEO_PAUSE("VIDEO_PAUSE"),
    VIDEO_FINISH("VIDEO_FINISH"),
    END_PAGE_VIEW("END_PAGE_VIEW");

    private final String name;

    AdEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
