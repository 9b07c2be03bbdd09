package cn.rongcloud.sealmeetinglib.listener;

/**
 * 退出会议监听
 */
public interface OnQuitMeetingListener {

    /**
     * im退出成功
     */
    void onImSuccess();

    /**
     * rtc退出成功
     */
    void onRtcSuccess();

    /**
     * im退出失败
     */
    void onImError(int code, String msg);

    /**
     * rtc退出失败
     */
    void onRtcError(int code, String msg);
}
