// Stand-in for the call SDK (io.rong.calllib.RongCallSession), written from the app's calls.
package io.rong.calllib;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

/** An audio or video call: who called whom, when it started and ended, who takes part. */
public class RongCallSession {
    private String callId;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private String callerUserId;
    private String inviterUserId;
    private String selfUserId;
    private RongCallCommon.CallMediaType mediaType = RongCallCommon.CallMediaType.AUDIO;
    private long startTime;
    private long endTime;
    private final List<CallUserProfile> participants = new ArrayList<>();

    public String getCallId() { return callId; }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    public String getCallerUserId() { return callerUserId; }

    public String getInviterUserId() { return inviterUserId; }

    public String getSelfUserId() { return selfUserId; }

    public RongCallCommon.CallMediaType getMediaType() { return mediaType; }

    public long getStartTime() { return startTime; }

    public long getEndTime() { return endTime; }

    public List<CallUserProfile> getParticipantProfileList() { return participants; }
}
