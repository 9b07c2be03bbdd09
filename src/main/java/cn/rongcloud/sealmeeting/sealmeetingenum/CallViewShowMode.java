package cn.rongcloud.sealmeeting.sealmeetingenum;

/**
 * Layout of the video grid by the number of videos shown on a page: one, two, three or four.
 */
public enum CallViewShowMode {
    /**
     * Codes start at 1, so each code equals the number of videos on the page.
     */
    VIEW_SHOW_MODE_SOLO(1),
    VIEW_SHOW_MODE_DOUBLE(2),
    VIEW_SHOW_MODE_THREE(3),
    VIEW_SHOW_MODE_FOUR(4);

    private final int code;

    CallViewShowMode(int code) {
        this.code = code;
    }

    /** Number of videos of the layout (also used as the adapter's view type). */
    public int getCode() {
        return code;
    }
}
