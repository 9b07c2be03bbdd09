/*
 * Enumerates conference call actions, each paired with an integer code and a name string equal to
 * the constant's own name. valueOf(int) maps a code back to its constant by linear search over
 * values(). Unmatched codes give NONE; for example, 7 returns NONE.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

public enum ConferenceAction {
    /***
     * 未知，默认值
     */
    NONE(-1, "NONE"),
    ACTION_CONFERENCE_INITIATOR(1, "ACTION_CONFERENCE_INITIATOR"),
    ACTION_CONFERENCE_ACCEPTOR(2, "ACTION_CONFERENCE_ACCEPTOR"),
    ACTION_CONFERENCE_RESUME(3, "ACTION_CONFERENCE_RESUME"),
    ACTION_CONFERENCE_RECEIVED_RESUME(4, "ACTION_CONFERENCE_RECEIVED_RESUME");
    int value;
    String msg;

    ConferenceAction(int value, String msg) {
        this.value = value;
        this.msg = msg;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return msg;
    }

    public static ConferenceAction valueOf(int value) {

        for (ConferenceAction state : values()) {
            if (value == state.value) {
                return state;
            }
        }
        return NONE;
    }
}
