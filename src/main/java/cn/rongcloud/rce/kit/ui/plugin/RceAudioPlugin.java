/*
 * Adds a voice call entry to a conversation's extension panel: it supplies the icon and a title
 * read from the foreground activity, and on click makes sure microphone permission (plus Bluetooth
 * connect on Android 12 and later) is held before starting a call. Both the click path and the
 * permission result callback end in startAudioActivity, which picks the flow by conversation type.
 * Group conversations open the member picker screen, private ones start a one-to-one audio call,
 * and any other type does nothing.
 */
package cn.rongcloud.rce.kit.ui.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.call.CallContext;
import cn.rongcloud.rce.kit.ui.call.conference.ConferenceCallSelectMemberActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;

import com.dorvarex.lib.config.platform.utils.MyPermissionUtilsKt;

import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class RceAudioPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    private static final String TAG = RceAudioPlugin.class.getSimpleName();
    private static final int REQEUST_CODE_RECORD_AUDIO_PERMISSION = 101;

    @Override
    public Drawable obtainDrawable(final Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_phone_selector);

    }

    @Override
    public String obtainTitle(Context context) {
        // Reads the string from the activity on screen when one is tracked, so the title comes
        // from that activity's resources; falls back to the given context when no activity is
        // current.
        Context localeContext = ActivityLifecycleManager.getInstance().getCurrentActivity();
        if (localeContext == null) {
            localeContext = context;
        }
        return localeContext.getString(R.string.rc_voip_audio);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension, int index) {
        final String[] permissions;
        // BLUETOOTH_CONNECT is a runtime permission only from API 31 (S), so it joins the request
        // just there; older versions ask for the microphone alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_CONNECT,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.RECORD_AUDIO,
            };
        }
        // When every listed permission is already granted the call starts at once; otherwise the
        // permission helper receives the same start method wrapped as a callback.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            startAudioActivity(currentFragment, extension);
        } else {
            MyPermissionUtilsKt.checkAndRequestPermission(currentFragment.getActivity(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    startAudioActivity(currentFragment, extension);
                    return null;
                }
            }, permissions);
        }
    }

    private void startAudioActivity(final Fragment currentFragment, final RongExtension extension) {
        final Context context = currentFragment.getContext();
        final Conversation.ConversationType conversationType = extension.getConversationType();
        String targetId = extension.getTargetId();
        // Only GROUP and PRIVATE are handled; for any other conversation type the tap has no
        // effect.
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            Intent intent = new Intent(context, ConferenceCallSelectMemberActivity.class);
            intent.putExtra(Const.GROUP_ID, targetId);
            intent.putExtra(Const.FROM_WHERE, Const.FROM_PLUGIN_AUDIO);
            // Adds the lowercased conversation type name as an extra; the video plugin's group
            // intent does not carry this key.
            intent.putExtra("conversationType", conversationType.getName().toLowerCase());
            context.startActivity(intent);
        } else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            CallContext.startSingleAudioCall(context, targetId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        // Re-checks the permissions that were requested instead of reading grantResults, and
        // returns true on both branches.
        if (PermissionCheckUtil.checkPermissions(fragment.getContext(), permissions)) {
            startAudioActivity(fragment, extension);
        } else {
            RceLog.d(TAG, "Permission denied!");
        }
        return true;
    }

}
