// Stand-in for the call kit (io.rong.callkit.RongCallKit), written from the app's calls.
package io.rong.callkit;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Starts audio/video calls. No call engine or media server exists here: the environment check fails (with a
 * notice to the user) and no call screen opens; the app's settings are kept.
 */
public class RongCallKit {
    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }

    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    private static boolean ignoreIncomingCall;
    private static RongCallCustomerHandlerListener customerHandlerListener;
    private static GroupMembersProvider groupMembersProvider;
    private static GlideCallKitImageEngine imageEngine = new GlideCallKitImageEngine();

    public static void ignoreIncomingCall(boolean ignore) { ignoreIncomingCall = ignore; }

    public static boolean isIgnoreIncomingCall() { return ignoreIncomingCall; }

    public static void setCustomerHandlerListener(RongCallCustomerHandlerListener listener) { customerHandlerListener = listener; }

    public static RongCallCustomerHandlerListener getCustomerHandlerListener() { return customerHandlerListener; }

    public static void setGroupMemberProvider(GroupMembersProvider provider) { groupMembersProvider = provider; }

    public static GroupMembersProvider getGroupMemberProvider() { return groupMembersProvider; }

    public static void setKitImageEngine(GlideCallKitImageEngine engine) { imageEngine = engine; }

    public static GlideCallKitImageEngine getKitImageEngine() { return imageEngine; }

    /** False: calls need the IM connection and a call engine, and there is no call engine here. */
    public static boolean checkEnvironment(Context context, CallMediaType mediaType) {
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            toast(context, "网络连接不可用");
            return false;
        }
        toast(context, "当前版本不支持音视频通话");
        return false;
    }

    /**
     * The call kit opens the call screen for targetId once this check passes. Here the result is
     * dropped and targetId is never read, so a call attempt only shows the notice from
     * checkEnvironment.
     */
    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) { checkEnvironment(context, mediaType); }

    /**
     * Each startMultiCall overload here reads only context and mediaType. The kit instead hands
     * conversationType, targetId and userIds to the group call screen when the check passes.
     */
    public static void startMultiCall(Context context, Conversation.ConversationType conversationType, String targetId, CallMediaType mediaType,
                                      ArrayList<String> userIds) {
        checkEnvironment(context, mediaType);
    }

    public static void startMultiCall(Context context, ArrayList<String> userIds, CallMediaType mediaType) { checkEnvironment(context, mediaType); }

    public static void startMultiCall(Context context, ArrayList<String> userIds, ArrayList<String> observerIds, CallMediaType mediaType) {
        checkEnvironment(context, mediaType);
    }

    private static void toast(Context context, String text) {
        if (context != null) Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
