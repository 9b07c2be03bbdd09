/*
 * Lists a conference call's overall states with integer codes; ConferenceCallUpdateMessage reads
 * the code from its "type" key and writes it to Parcels.
 */
package cn.rongcloud.rce.lib.conference.model;

public enum ConferenceCallStatus {
    CLOSED(0), // 挂断
    INITIATING(1), // 发起中
    UPDATE(2), // 成员更新
    ;

    private int value;

    ConferenceCallStatus(int value) {
        this.value = value;
    }

    public static ConferenceCallStatus valueOf(int status) {
        ConferenceCallStatus[] list = ConferenceCallStatus.values();
        for (ConferenceCallStatus tmp : list) {
            if (status == tmp.value)
                return tmp;
        }
        // An unknown code, for example 5, maps to CLOSED, the same state as code 0.
        return CLOSED;
    }

    public int getValue() {
        return value;
    }
}
