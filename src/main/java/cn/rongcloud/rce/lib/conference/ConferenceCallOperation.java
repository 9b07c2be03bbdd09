/*
 * Conference operations tied to integer codes, with NONE as the result for unknown codes.
 */
package cn.rongcloud.rce.lib.conference;

public enum ConferenceCallOperation {

    NONE(-1),  // 无操作
    CREATE(0),// 创建
    ADD(1),// 加人
    REMOVE(2),// 减人
    ;
    private int code;

    ConferenceCallOperation(int code) {
        this.code = code;
    }

    public int getValue() {
        return code;
    }

    /**
     * An unmatched code such as 3 returns NONE, the same constant as code -1.
     */
    public static ConferenceCallOperation valueOf(int value) {
        for (ConferenceCallOperation operation : ConferenceCallOperation.values()) {
            if (value == operation.getValue()) {
                return operation;
            }
        }
        return NONE;
    }
}
