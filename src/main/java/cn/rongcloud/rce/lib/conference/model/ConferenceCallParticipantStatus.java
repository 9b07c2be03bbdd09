/*
 * Lists a conference participant's states with the integer codes used in message payloads and
 * Parcels; valueOf(int) turns a code back into a state.
 */
package cn.rongcloud.rce.lib.conference.model;

public enum ConferenceCallParticipantStatus {
    /**
     * The -1 of NONE lies outside the 0 to 11 range of the other codes, so it cannot collide with
     * them.
     */
    NONE(-1), // 无
    DIALING(0), // 拨号中
    CONNECTED(1), // 已连接
    NOT_ANSWERED(2), // 未接听
    DENIED(3), // 拒绝
    POWER_OFF(4), // 关机
    OUT_OF_SERVICE(5), // 不在服务区
    QUIT(6), // 退出
    MUTE(7), // 静音
    HANG_UP(8), // 挂断
    BUSY(9), // 忙线
    RINGING(10), // 振铃中
    UN_MUTE(11); // 取消静音

    int value;

    public static ConferenceCallParticipantStatus valueOf(int status) {
        ConferenceCallParticipantStatus[] list = ConferenceCallParticipantStatus.values();
        for (ConferenceCallParticipantStatus tmp : list) {
            if (status == tmp.value)
                return tmp;
        }
        // Any code without a match, for example 12, returns NONE.
        return NONE;
    }

    ConferenceCallParticipantStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
