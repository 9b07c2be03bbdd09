/*
 * Wires conference-call callbacks into the call library and offers guarded entry points for
 * starting calls. init registers two hooks: an incoming conference call becomes an intent for the
 * conference screen, and the add-member flow opens a contact picker under request code ADD_MEMBER,
 * then reads the picked IDs back from the result. The single audio and video starters refuse when
 * a VoIP call is already active, the network is unavailable, or, for an Activity context,
 * PermissionCheckUtil.requestPermissions returns false; they return true only after handing off to
 * LibCallContext. The multi-call overloads forward their arguments unchanged.
 */
package cn.rongcloud.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.rce.kit.ui.call.conference.ConferenceAction;
import cn.rongcloud.common.router.From;
import cn.rongcloud.picker.portal.SimpleContactMultiPickActivity;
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

/**
 * 提供多方通话，多方会议等能力。
 */
public class CallContext {

    /**
     * Shared by the picker launch and the result check, so a result arriving under any other
     * request code yields null from onAddMemberResult.
     */
    private final static int ADD_MEMBER = 120;

    /**
     * Until this runs, neither hook from this class is registered; the context captured here is
     * the one later used to start the conference screen for incoming calls.
     */
    public static void init(final Context context) {
        ConferenceCallClient.getInstance().setConferenceCallReceivedListener(new IConferenceCallReceivedListener() {
            @Override
            public void onConferenceCallReceived(ConferenceCallReceivedType receivedType, ConferenceCallInfo info) {
                // RECEIVED maps to the acceptor action; every other received type is treated as
                // resuming a received conference.
                ConferenceAction action = receivedType.equals(ConferenceCallReceivedType.RECEIVED) ? ConferenceAction.ACTION_CONFERENCE_ACCEPTOR : ConferenceAction.ACTION_CONFERENCE_RECEIVED_RESUME;
                handleReceivedConferenceCall(context, action, info);
            }
        });
        LibCallContext.init(new LibCallContext.CallParticipantFilter() {
            @Override
            public void onAddMemberRequest(Context context, ArrayList<String> currentMemberIds) {
                // The context is cast to Activity because a result is requested from the picker; a
                // context of any other type throws ClassCastException here.
                SimpleContactMultiPickActivity.startPickForResult((Activity) context, ADD_MEMBER, null, currentMemberIds, 16, 1, null, From.FORWARD_SELECT.getFrom());
            }

            @Override
            public List<String> onAddMemberResult(int requestCode, int resultCode, Intent data) {
                // Returns null, not an empty list, when the code differs, the intent is null, or
                // the selected-contacts extra is absent.
                if (requestCode == ADD_MEMBER && data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra(Const.SELECTED_CONTACTS);
                    if (list != null) {
                        return list;
                    }
                }
                return null;
            }
        });
    }

    private static void handleReceivedConferenceCall(Context context, ConferenceAction action, ConferenceCallInfo info) {
        Intent intent = new Intent();
        // The conference screen is reached by an implicit action, limited to this app's package a
        // few steps below.
        intent.setAction("cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity");
        intent.putExtra(Const.HOST_ID, info.getInitiator());
        intent.putParcelableArrayListExtra(Const.CONFERENCE_INTERNAL_MEMBERS_STATUS, info.getParticipantStatusList());
        intent.putParcelableArrayListExtra(Const.CONFERENCE_EXTERNAL_MEMBERS_STATUS, info.getExternalParticipantStatusList());
        intent.putExtra(Const.CONFERENCE_ACTION, action.getValue());
        // NEW_TASK is required because the context, such as the one captured by init, need not be
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }


    public static boolean startSingleAudioCall(Context context, String targetId) {
        // Each guard returns false without starting anything, so the caller can tell a refused
        // call from a started one.
        if (LibCallContext.inInVoipCall(context)) {
            return false;
        }
        if (!LibCallContext.isNetworkAvailable(context)) {
            return false;
        }
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};
        // A non-Activity context skips the permission request entirely and goes straight to
        // starting the call.
        if (context instanceof Activity && !PermissionCheckUtil.requestPermissions((Activity) context, permissions)) {

            return false;
        }
        LibCallContext.startSingleAudioCall(context,targetId);
        return true;
    }

    public static boolean startSingleVideoCall(Context context, String targetId) {
        if (LibCallContext.inInVoipCall(context)) {
            return false;
        }
        if (!LibCallContext.isNetworkAvailable(context)) {
            return false;
        }
        // This video call asks for the camera and the microphone.
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};
        if (context instanceof Activity && !PermissionCheckUtil.requestPermissions((Activity) context, permissions)) {
            return false;
        }

        LibCallContext.startSingleVideoCall(context,targetId);
        return true;
    }

    /**
     * Unlike the single audio and video starters, this checks neither the network nor permissions,
     * and returns true whenever no VoIP call is active.
     */
    public static boolean startSingleConferenceCall(Context context, String targetId) {
        if (LibCallContext.inInVoipCall(context)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction("cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallActivity");
        // Copied into an ArrayList because putStringArrayListExtra takes an ArrayList, which the
        // singleton list is not.
        ArrayList<String> targetIds = new ArrayList<>(Collections.singletonList(targetId));
        intent.putStringArrayListExtra(Const.ADD_MEMBERS, targetIds);
        intent.putExtra(Const.CONFERENCE_ACTION, ConferenceAction.ACTION_CONFERENCE_INITIATOR.getValue());
        context.startActivity(intent);
        return true;
    }

    /**
     * These overloads run no VoIP, network or permission checks here and return nothing, unlike
     * the single-call starters.
     */
    public static void startMultiCall(final Context context, ArrayList<String> targetIds, int mediaType) {
        LibCallContext.startMultiCall(context,targetIds, mediaType);
    }

    public static void startMultiCall(final Context context, ArrayList<String> userIds, ArrayList<String> oberverIds, int mediaType) {
        LibCallContext.startMultiCall(context,userIds, oberverIds, mediaType);
    }

    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId, int mediaType, ArrayList<String> userIds) {
        LibCallContext.startMultiCall(context,conversationType, targetId, mediaType, userIds);
    }
}
