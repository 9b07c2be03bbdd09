/*
 * Declares five callbacks a screen implements to follow a conference call: starting, connection
 * with the call's info, participant status changes, termination with an end reason, and errors.
 */
package cn.rongcloud.rce.lib.conference;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallEndReason;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;

/**
 * Events of the conference call in progress.
 */
public interface IConferenceCallListener {
    void onConferenceCallStarting();

    void onConferenceCallTerminate(ConferenceCallEndReason endReason);

    void onConferenceCallConnected(ConferenceCallInfo conferenceCallInfo);

    void onParticipantStatusUpdate(ConferenceCallParticipantStatusInfo conferenceCallParticipantStatusInfo);

    /**
     * Each error names the operation that failed alongside its error code.
     */
    void onError(ConferenceCallOperation operation, ConferenceCallErrorCode errorCode);
}
