/*
 * Gives static entry points for calls on top of LibCallContext. init registers two hooks. The
 * first turns each received conference call into a launch of ConferenceCallActivity. The second
 * opens a contact multi-pick screen for adding members and reads the picked IDs back from its
 * result. The single-call starters first check for an active VoIP call, the network and
 * permissions before delegating. The multi-call overloads delegate with no checks. init has to run
 * before incoming conference calls or add-member requests can be handled here.
 */
package cn.rongcloud.rce.kit.ui.call;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.common.router.From;
import cn.rongcloud.picker.portal.SimpleContactMultiPickActivity;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceAction;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.conference.ConferenceCallClient;
import cn.rongcloud.rce.lib.conference.ConferenceCallReceivedType;
import cn.rongcloud.rce.lib.conference.IConferenceCallReceivedListener;
import cn.rongcloud.rce.lib.conference.LibCallContext;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;

import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallContext {
    /**
     * This request code links the picker launched in onAddMemberRequest to onAddMemberResult; a
     * result with any other code yields null.
     */
    private static final int ADD_MEMBER = 120;

    /**
     * The given context is captured by the listener and used for every later conference launch, so
     * it outlives this call.
     */
    public static void init(final Context context) {
        ConferenceCallClient.getInstance().setConferenceCallReceivedListener(new IConferenceCallReceivedListener() {
            @Override
            public void onConferenceCallReceived(ConferenceCallReceivedType receivedType, ConferenceCallInfo conferenceCallInfo) {
                ConferenceAction action;
                // Any received type other than RECEIVED, including a resumed call, maps to the
                // resume action.
                if (receivedType.equals(ConferenceCallReceivedType.RECEIVED)) {
                    action = ConferenceAction.ACTION_CONFERENCE_ACCEPTOR;
                } else {
                    action = ConferenceAction.ACTION_CONFERENCE_RECEIVED_RESUME;
                }
                handleReceivedConferenceCall(context, action, conferenceCallInfo);
            }
        });

        LibCallContext.init(new LibCallContext.CallParticipantFilter() {
            @Override
            public void onAddMemberRequest(Context context, ArrayList<String> exclude) {
                // The context is cast to Activity, so a non-Activity context throws
                // ClassCastException here.
                SimpleContactMultiPickActivity.startPickForResult(
                        (Activity) context,
                        ADD_MEMBER,
                        null,
                        exclude,
                        16,
                        1,
                        null,
                        From.FORWARD_SELECT.getFrom());
            }

            @Override
            public List<String> onAddMemberResult(int requestCode, int resultCode, Intent data) {
                // The picked list is returned only for ADD_MEMBER with a non-null intent that
                // holds "selectedContacts". For example, request code 121, a null intent or a
                // missing extra all return null.
                if (requestCode == ADD_MEMBER && data != null) {
                    ArrayList<String> selectedContacts = data.getStringArrayListExtra("selectedContacts");
                    if (selectedContacts != null) {
                        return selectedContacts;
                    }
                }
                return null;
            }
        });
    }

    /**
     * Packs the initiator ID, the internal and external participant status lists and the action
     * value into extras that ConferenceCallActivity reads.
     */
    private static void handleReceivedConferenceCall(Context context, ConferenceAction action, ConferenceCallInfo conferenceCallInfo) {
        Intent intent = new Intent(context, ConferenceCallActivity.class);
        intent.putExtra(Const.HOST_ID, conferenceCallInfo.getInitiator());
        intent.putParcelableArrayListExtra(Const.CONFERENCE_INTERNAL_MEMBERS_STATUS, conferenceCallInfo.getParticipantStatusList());
        intent.putParcelableArrayListExtra(Const.CONFERENCE_EXTERNAL_MEMBERS_STATUS, conferenceCallInfo.getExternalParticipantStatusList());
        intent.putExtra(Const.CONFERENCE_ACTION, action.getValue());

        //if context is application,should be add flag
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Restricting the intent to this app's package keeps the launch inside the app.
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * Returns false and starts nothing when a VoIP call is active, the network is unavailable, or
     * the permission request returns false. Otherwise it delegates and returns true.
     */
    public static boolean startSingleAudioCall(Context context, String targetId) {
        if (LibCallContext.inInVoipCall(context)) {
            return false;
        }

        if (!LibCallContext.isNetworkAvailable(context)) {
            return false;
        }

        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO
        };
        // The permission request runs only for an Activity context; any other context skips
        // straight to starting the call.
        if (context instanceof Activity) {
            if (!PermissionCheckUtil.requestPermissions((Activity) context, permissions)) {
                return false;
            }
        }
        LibCallContext.startSingleAudioCall(context, targetId);
        return true;
    }

    /**
     * Same gatekeeping as the audio call, but it requests both camera and record-audio
     * permissions.
     */
    public static boolean startSingleVideoCall(Context context, String targetId) {
        if (LibCallContext.inInVoipCall(context)) {
            return false;
        }

        if (!LibCallContext.isNetworkAvailable(context)) {
            return false;
        }

        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        };
        if (context instanceof Activity) {
            if (!PermissionCheckUtil.requestPermissions((Activity) context, permissions)) {
                return false;
            }
        }
        LibCallContext.startSingleVideoCall(context, targetId);
        return true;
    }

    /**
     * Only the in-call state is checked here; network and permission checks are left to the
     * launched activity's flow. Unlike the received path, no NEW_TASK flag is set.
     */
    public static boolean startSingleConferenceCall(Context context, String targetId) {
        if (LibCallContext.inInVoipCall(context)) {
            return false;
        }
        Intent intent = new Intent(context, ConferenceCallActivity.class);
        // The single target is copied into a mutable ArrayList because putStringArrayListExtra
        // needs an ArrayList.
        ArrayList<String> addMember = new ArrayList<>(Collections.singletonList(targetId));
        intent.putStringArrayListExtra(Const.ADD_MEMBERS, addMember);
        intent.putExtra(Const.CONFERENCE_ACTION, ConferenceAction.ACTION_CONFERENCE_INITIATOR.getValue());
        context.startActivity(intent);
        return true;
    }

    /**
     * All three multi-call overloads pass their arguments unchanged to LibCallContext and do no
     * in-call, network or permission checks here.
     */
    public static void startMultiCall(final Context context, ArrayList<String> userIds, int mediaType) {
        LibCallContext.startMultiCall(context, userIds, mediaType);
    }

    public static void startMultiCall(final Context context, ArrayList<String> userIds, ArrayList<String> oberverIds, int mediaType) {
        LibCallContext.startMultiCall(context, userIds, oberverIds, mediaType);
    }

    public static void startMultiCall(Context context, Conversation.ConversationType conversationType,
                                      String targetId, int mediaType, ArrayList<String> userIds) {
        LibCallContext.startMultiCall(context, conversationType, targetId, mediaType, userIds);
    }

}
