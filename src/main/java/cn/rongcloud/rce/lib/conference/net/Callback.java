package cn.rongcloud.rce.lib.conference.net;

import cn.rongcloud.rce.lib.conference.ConferenceCallErrorCode;

/**
 * Result of a conference-call request: the value, or the conference error code.
 */
public interface Callback<T> {
    void onSuccess(T t);

    /**
     * A failure carries only the conference error code, with no exception or message.
     */
    void onFail(ConferenceCallErrorCode errorCode);
}
