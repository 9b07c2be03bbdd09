/*
 * Lists the reasons a conference call can end, each paired with an integer code; valueOf(int) maps
 * a code back to a reason.
 */
package cn.rongcloud.rce.lib.conference.model;

public enum ConferenceCallEndReason {
    /** 主动挂断 */
    INITIATOR_STOP(1),
    /** 全员挂断 */
    ALL_HANG_UP(2),
    /** 无人接听 */
    TIME_OUT(3),
    ;

    private int value;

    ConferenceCallEndReason(int value) {
        this.value = value;
    }

    public static ConferenceCallEndReason valueOf(int type) {
        ConferenceCallEndReason[] list = ConferenceCallEndReason.values();
        for (ConferenceCallEndReason tmp : list) {
            if (type == tmp.value)
                return tmp;
        }
        // An unknown code falls back to INITIATOR_STOP; for example, valueOf(0) returns
        // INITIATOR_STOP.
        return INITIATOR_STOP;
    }

    public int getValue() {
        return value;
    }
}
