/*
 * Outcome callback that hands over a MeetingControlInfoRepo on success, or an error code and
 * message.
 */
package cn.rongcloud.sealmeetinglib.listener;

import cn.rongcloud.sealmeetinglib.bean.repo.MeetingControlInfoRepo;

public interface OnRequestMeetingControlInfo {

    /**
     * 成功
     */
    void onSuccess(MeetingControlInfoRepo controlInfoRepo);

    /**
     * 错误
     */
    void onError(int code, String msg);
}
