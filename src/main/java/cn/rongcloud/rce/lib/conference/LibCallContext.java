/*
 * Connects the app to the call kit and offers static helpers that check whether calls can start
 * and that start single or multi-party calls. init registers a group member provider and a call
 * event handler. Call events share one static participants list: invitations and connected calls
 * add ids to it. When a call disconnects, the list is turned into a call log entry whose status
 * and type come from the session, and then the list is cleared. init must run before any call
 * event, because it creates that list. Adding members during a call is passed to the
 * CallParticipantFilter given to init.
 */
package cn.rongcloud.rce.lib.conference;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.Toast;

import cn.rongcloud.rce.lib.CallLogTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.calllog.CallLogDetailInfo;
import cn.rongcloud.rce.lib.calllog.CallLogInfo;
import cn.rongcloud.rce.lib.calllog.CallStatus;
import cn.rongcloud.rce.lib.calllog.CallType;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import io.rong.callkit.R;
import io.rong.callkit.RongCallCustomerHandlerListener;
import io.rong.callkit.RongCallKit;
import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class LibCallContext {
    /**
     * The kit's addMember requests reach onAddMemberRequest with the current member ids. Activity
     * results the kit receives go to onAddMemberResult, whose returned ids are handed back to the
     * kit.
     */
    public interface CallParticipantFilter {
        List<String> onAddMemberResult(int requestCode, int resultCode, Intent data);

        void onAddMemberRequest(Context context, ArrayList<String> currentMemberIds);
    }

    /**
     * Shared by every call and null until init runs. It holds ids without duplicates and is
     * emptied after each log is written. Calling init again replaces it with an empty list.
     */
    private static List<String> participants;

    public static void init(final CallParticipantFilter filter) {
        participants = new ArrayList<>();
        RongCallKit.setGroupMemberProvider(new RongCallKit.GroupMembersProvider() {
            @Override
            public ArrayList<String> getMemberList(String groupId, final RongCallKit.OnGroupMembersResult result) {
                GroupTask.getInstance().getGroupMemberList(groupId, new SimpleResultCallback<List<GroupMemberInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<GroupMemberInfo> memberInfoList) {
                        ArrayList<String> memberIds = new ArrayList<String>();
                        for (GroupMemberInfo memberInfo : memberInfoList) {
                            memberIds.add(memberInfo.getMemberId());
                        }
                        result.onGotMemberList(memberIds);
                    }
                });
                return null;
            }
        });
        RongCallKit.setCustomerHandlerListener(new RongCallCustomerHandlerListener() {
            @Override
            public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
                // With no session, nothing is logged and participants is left as is.
                if (callSession == null) return;
                // A call that ends without ever connecting has not merged the session's ids (self
                // among them) yet, though invited users may be listed. This fills them from the
                // session so the log still lists caller, self and members.
                if (!participants.contains(callSession.getSelfUserId())) {
                    getParticipants(callSession);
                }

                CallLogInfo callLog = new CallLogInfo();
                callLog.setInitiator(callSession.getCallerUserId());
                // A copy is stored, so clearing participants below does not empty the log's list.
                callLog.setParticipantIds(new ArrayList<>(participants));
                // The status is computed once and shared by the log and its detail.
                CallStatus status = getCallStatus(callSession, reason);
                callLog.setStatus(status);

                CallLogDetailInfo detailInfo = new CallLogDetailInfo();
                // getCallType reads the size of participants, so it must run before the clear
                // below.
                detailInfo.setType(getCallType(callSession));
                detailInfo.setStatus(status);
                detailInfo.setStartTime(callSession.getStartTime());
                // When the end time is not above zero, the duration stays unset. For example,
                // start 1000 and end 61000 give a duration of 60000 in the session's time unit.
                if (callSession.getEndTime() > 0) {
                    detailInfo.setDuration(callSession.getEndTime() - callSession.getStartTime());
                }
                CallLogTask.getInstance().insertCallLog(callLog, detailInfo);
                // Clearing here lets the next call start from an empty list.
                participants.clear();
            }

            // Left empty; the MISSED status is worked out in getCallStatus during
            // onCallDisconnected instead.
            @Override
            public void onCallMissed(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {

            }

            @Override
            public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType callMediaType) {
                if (!participants.contains(userId)) {
                    participants.add(userId);
                }
            }

            @Override
            public void onCallConnected(RongCallSession session, SurfaceView surfaceView) {
                getParticipants(session);
            }


            @Override
            public List<String> handleActivityResult(int requestCode, int resultCode, Intent intent) {
                return filter.onAddMemberResult(requestCode, resultCode, intent);
            }

            @Override
            public void addMember(Context context, ArrayList<String> members) {
                filter.onAddMemberRequest(context, members);
            }

        });
    }

    /**
     * Merges profile ids, caller, inviter, self and target into participants, skipping empty and
     * duplicate ids. The target id is added only when the conversation type is neither GROUP nor
     * DISCUSSION.
     */
    private static void getParticipants(RongCallSession session) {
        if (session == null) return;
        for (CallUserProfile profile : session.getParticipantProfileList()) {
            if (!participants.contains(profile.getUserId())) {
                participants.add(profile.getUserId());
            }
        }
        if (!TextUtils.isEmpty(session.getCallerUserId())) {
            if (!participants.contains(session.getCallerUserId()))
                participants.add(session.getCallerUserId());
        }
        if (!TextUtils.isEmpty(session.getInviterUserId())) {
            if (!participants.contains(session.getInviterUserId()))
                participants.add(session.getInviterUserId());
        }
        if (!TextUtils.isEmpty(session.getSelfUserId())) {
            if (!participants.contains(session.getSelfUserId()))
                participants.add(session.getSelfUserId());
        }
        if (!TextUtils.isEmpty(session.getTargetId())) {
            if (!participants.contains(session.getTargetId())
                    && !session.getConversationType().equals(Conversation.ConversationType.GROUP)
                    && !session.getConversationType().equals(Conversation.ConversationType.DISCUSSION))
                participants.add(session.getTargetId());
        }
    }

    private static CallStatus getCallStatus(RongCallSession session, RongCallCommon.CallDisconnectedReason reason) {
        CallStatus status;
        // The call counts as outgoing when self is the caller; getSelfUserId must not be null.
        if (session.getSelfUserId().equals(session.getCallerUserId())) {
            status = CallStatus.OUTGOING;
        } else {
            status = CallStatus.INCOMING;
        }
        // Only incoming calls are refined: REJECT gives REJECTED, and NO_RESPONSE or REMOTE_CANCEL
        // give MISSED. Outgoing calls stay OUTGOING whatever the reason. For example, an incoming
        // call that ends with REMOTE_CANCEL is logged as MISSED.
        if (status.equals(CallStatus.INCOMING) && reason.equals(RongCallCommon.CallDisconnectedReason.REJECT)) {
            status = CallStatus.REJECTED;
        } else if (status.equals(CallStatus.INCOMING) &&
                (reason.equals(RongCallCommon.CallDisconnectedReason.NO_RESPONSE) || reason.equals(RongCallCommon.CallDisconnectedReason.REMOTE_CANCEL))) {
            status = CallStatus.MISSED;
        }
        return status;
    }

    private static CallType getCallType(RongCallSession session) {
        CallType type;
        if (session.getMediaType().equals(RongCallCommon.CallMediaType.AUDIO)) {
            // More than two ids counts as a conference. Self and caller alone give AUDIO; one more
            // invited id gives CONFERENCE_AUDIO. Any media type other than AUDIO is treated as
            // video.
            type = participants.size() > 2 ? CallType.CONFERENCE_AUDIO : CallType.AUDIO;
        } else {
            type = participants.size() > 2 ? CallType.CONFERENCE_VIDEO : CallType.VIDEO;
        }
        return type;
    }

    public static boolean isCallEnable() {
        boolean callEnable = false;
        try {
            // Returns true when the class loads. Any Exception from the lookup gives false.
            Class<?> clazz = Class.forName("io.rong.calllib.RongCallClient");
            if (clazz != null) {
                callEnable = true;
            }
        } catch (Exception e) {
            callEnable = false;
        }
        return callEnable;
    }

    public static boolean inInVoipCall(Context context) {
        // A session whose start time is above zero counts as a call in progress. A toast names
        // audio or video, and true tells the caller not to go on.
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        if (session != null && session.getStartTime() > 0) {
            int id = session.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? R.string.rc_voip_call_audio_start_fail : R.string.rc_voip_call_video_start_fail;
            Toast.makeText(context, context.getString(id), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network, or one that is not connected or not available, shows a toast and
        // returns false.
        if (networkInfo == null || !networkInfo.isConnected() || !networkInfo.isAvailable()) {
            Toast.makeText(context, context.getString(R.string.rc_voip_call_network_error), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The body is empty, so both arguments are ignored.
     */
    public static void setCallServerInfo(String cmp, String sniffer) {
    }

    public static boolean startSingleAudioCall(Context context, String targetId) {
        RongCallKit.startSingleCall(context, targetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
        // Returns true whatever the kit call does.
        return true;
    }

    public static boolean startSingleVideoCall(Context context, String targetId) {
        RongCallKit.startSingleCall(context, targetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
        return true;
    }

    public static void startMultiCall(final Context context, ArrayList<String> userIds, int mediaType) {
        // mediaType is used as an index into CallMediaType.values(). It must follow the enum's
        // declaration order and be within its range, otherwise an ArrayIndexOutOfBoundsException
        // is thrown.
        RongCallKit.startMultiCall(context, userIds, RongCallKit.CallMediaType.values()[mediaType]);
    }

    public static void startMultiCall(final Context context, ArrayList<String> userIds, ArrayList<String> observerIds, int mediaType) {
        // Same index rule for mediaType. observerIds are passed to the kit together with userIds.
        RongCallKit.startMultiCall(context, userIds, observerIds, RongCallKit.CallMediaType.values()[mediaType]);
    }

    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId, int mediaType, ArrayList<String> userIds) {
        // Same index rule for mediaType, here with the conversation type and target id passed
        // through.
        RongCallKit.startMultiCall(context, conversationType, targetId, RongCallKit.CallMediaType.values()[mediaType], userIds);
    }


}
