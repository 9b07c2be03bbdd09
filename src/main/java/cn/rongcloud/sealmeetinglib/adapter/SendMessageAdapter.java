/*
 * Send-message callback that reacts only to success, logging a fixed line through SLog.e under the
 * tag SealMeetingIM; onAttached and onError have empty bodies, so failures produce no output here.
 */
package cn.rongcloud.sealmeetinglib.adapter;

import cn.rongcloud.common.util.log.SLog;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class SendMessageAdapter implements IRongCallback.ISendMessageCallback {
    @Override
    public void onAttached(Message message) {

    }

    @Override
    public void onSuccess(Message message) {
        SLog.e("SealMeetingIM", "Message sent successfully");
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {

    }
}
