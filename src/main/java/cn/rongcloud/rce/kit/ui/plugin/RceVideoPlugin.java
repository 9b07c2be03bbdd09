/*
 * Adds a video call entry to a conversation's extension panel, mirroring the audio plugin but
 * asking for camera and microphone, plus Bluetooth connect on Android 12 and later. A click checks
 * those permissions and either starts right away or passes startVideoActivity to the permission
 * helper as a callback; the extension's permission result callback re-checks and starts the same
 * way. startVideoActivity opens the member picker for group conversations with the video source
 * marker and starts a one-to-one video call for private ones.
 */
package cn.rongcloud.rce.kit.ui.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;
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

public class RceVideoPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    private static final String TAG = RceVideoPlugin.class.getSimpleName();

    @Override
    public Drawable obtainDrawable(Context context) {

        return ContextCompat.getDrawable(context, R.drawable.rc_ic_video_selector);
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
        return localeContext.getString(R.string.rc_voip_video);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension, int index) {
        final String[] permissions;

        // On API 31 (S) and later BLUETOOTH_CONNECT is a runtime permission and joins the request;
        // older versions ask only for camera and microphone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.BLUETOOTH_CONNECT,
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
            };
        }
        // When every listed permission is already granted the call starts immediately; otherwise
        // the helper receives the start method wrapped as a callback.
        if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
            startVideoActivity(currentFragment, extension);
        } else {
            MyPermissionUtilsKt.checkAndRequestPermission(currentFragment.getActivity(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    startVideoActivity(currentFragment, extension);
                    return null;
                }
            }, permissions);
        }
    }

    private void startVideoActivity(final Fragment currentFragment, final RongExtension extension) {
        final Context context = currentFragment.getContext();
        final Conversation.ConversationType conversationType = extension.getConversationType();
        String targetId = extension.getTargetId();
        // GROUP and PRIVATE are the only types acted on; other conversation types fall through
        // with no effect.
        if (conversationType.equals(Conversation.ConversationType.GROUP)) {
            Intent intent = new Intent(context, ConferenceCallSelectMemberActivity.class);
            intent.putExtra(Const.GROUP_ID, targetId);
            // FROM_PLUGIN_VIDEO marks the video source for the picker; unlike the audio path, no
            // conversationType extra is added.
            intent.putExtra(Const.FROM_WHERE, Const.FROM_PLUGIN_VIDEO);
            context.startActivity(intent);
        } else if (conversationType.equals(Conversation.ConversationType.PRIVATE)) {
            CallContext.startSingleVideoCall(context, targetId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {

        // Re-checks the requested permissions rather than grantResults; either branch returns
        // true.
        if (PermissionCheckUtil.checkPermissions(fragment.getContext(), permissions)) {
            startVideoActivity(fragment, extension);
        } else {
            RceLog.d(TAG, "Permission denied!");
        }
        return true;
    }

}
