/*
 * Marks a participant as internal (0) or external (1) and maps integer codes back to these types.
 */
package cn.rongcloud.rce.lib.conference;

public enum ConferenceCallParticipantType {

    INTERNAL(0),
    EXTERNAL(1),; // 跨域

    private int code;

    ConferenceCallParticipantType(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    /**
     * Any unmatched code, for example 2, is treated as INTERNAL.
     */
    public static ConferenceCallParticipantType valueOf(int value) {
        for (ConferenceCallParticipantType type : ConferenceCallParticipantType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return INTERNAL;
    }
}
