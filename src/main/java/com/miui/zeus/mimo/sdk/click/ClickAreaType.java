package com.miui.zeus.mimo.sdk.click;

/**
 * Which part of an ad view was clicked; the tag is what views carry and what tracking reports.
 */
public enum ClickAreaType {
    TYPE_PICTURE("picture"),
    TYPE_VIDEO("video"),
    TYPE_FULL_VIDEO("full_video"),
    TYPE_OTHER("other");

    private final String tag;

    ClickAreaType(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Needs an exact, case-sensitive match. Null or unknown tags give null, so callers must check
     * for null.
     */
    public static ClickAreaType typeOf(String tag) {
        for (ClickAreaType t : values()) {
            if (t.tag.equals(tag)) {
                return t;
            }
        }
        return null;
    }
}
