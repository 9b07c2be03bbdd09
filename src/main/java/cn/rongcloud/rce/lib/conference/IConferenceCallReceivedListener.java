package cn.rongcloud.rce.lib.conference;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;

/**
 * Told when a conference call comes in (or is cancelled before it is answered).
 */
public interface IConferenceCallReceivedListener {
    /**
     * One method serves both cases, so check type before showing a call.
     */
    void onConferenceCallReceived(ConferenceCallReceivedType type, ConferenceCallInfo conferenceCallInfo);
}
