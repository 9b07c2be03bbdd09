package cn.rongcloud.rce.kit.ui.forward;

/**
 * How selected messages are forwarded: one by one (0) or combined into one message (1).
 */
public enum ForwardType {
    /**
     * The numbers are what getValue returns: SINGLE gives 0 and MULTI gives 1.
     */
    SINGLE(0),
    MULTI(1);

    private final int value;

    ForwardType(int value) {
        this.value = value;
    }

    /**
     * The number kept with each constant.
     */
    public int getValue() {
        return value;
    }
}
