/*
 * Tells whether a conference call was newly received (0) or resumed (1), mapped from an integer
 * code.
 */
package cn.rongcloud.rce.lib.conference;

public enum ConferenceCallReceivedType {

    RECEIVED(0),
    RESUMED(1);

    private int code;

    ConferenceCallReceivedType(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    /**
     * Unknown codes default to RECEIVED, the same as code 0.
     */
    public static ConferenceCallReceivedType valueOf(int value) {
        for (ConferenceCallReceivedType type : ConferenceCallReceivedType.values()) {
            if (value == type.getValue()) {
                return type;
            }
        }
        return RECEIVED;
    }
}
