/*
 * Starts an activity from a deeplink, a package name, or both. The deeplink is parsed into an
 * Intent with its component and selector cleared. If the named package is installed, it is set as
 * that intent's package, or its launch intent is used when there is no parsed deeplink. The chosen
 * intent gets task flags. When it has no package, a copy bound to a resolved package is tried
 * first, then the intent as given.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

import java.net.URISyntaxException;

import mimo_1011.xor.XorCipher;

public class IntentLauncher implements Launcher {

    private static final String TAG = XorCipher.decrypt(new byte[]{}, "");

    @Override
    public boolean launch(Context context, String deeplink) {
        return launch(context, deeplink, null);
    }

    @Override
    public boolean launch(Context context, String deeplink, String pkg) {
        // get intent transformed from deeplink
        Intent intentFromDeeplink = null;
        if (!TextUtils.isEmpty(deeplink)) {
            try {
                intentFromDeeplink = Intent.parseUri(deeplink, 0);
                // With component and selector cleared, only the parsed action, data, categories
                // and extras decide which activity handles the intent.
                intentFromDeeplink.setComponent(null);
                intentFromDeeplink.setSelector(null);
            } catch (URISyntaxException e) {
                Logger.error(TAG, XorCipher.decrypt(new byte[]{}, ""), e);
            }
        }

        // get final intent to be used to start necessary activity
        final Intent intent;
        // An empty or uninstalled pkg is ignored and the deeplink intent is used, which may be
        // null if parsing failed or no deeplink was given.
        if (!TextUtils.isEmpty(pkg) && AndroidUtils.isPackageInstalled(context, pkg)) {
            if (intentFromDeeplink == null) {
                intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
            } else {
                intentFromDeeplink.setPackage(pkg);
                intent = intentFromDeeplink;
            }
        } else {
            intent = intentFromDeeplink;
        }

        // launch activity given intent
        if (intent != null) {
            // Deeplinks with one particular prefix start in a fresh, cleared task. All others only
            // get NEW_TASK, which Android needs when context is not an Activity.
            if (deeplink != null && deeplink.startsWith(XorCipher.decrypt(new byte[]{}, ""))) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                //noinspection all
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return launch(context, intent);
        } else {
            return false;
        }
    }

    @Override
    public boolean launch(Context context, Intent intent) {
        boolean success = false;

        if (context == null || intent == null) {
            Logger.error(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return false;
        }

        // Resolution works on a copy, so if starting it fails the fallback below still tries the
        // original intent without a package.
        if (TextUtils.isEmpty(intent.getPackage())) {
            Intent copy = new Intent(intent);
            IntentPackageResolver.bindIntentToResolvedPackage(copy, context);
            success = startActivitySafely(copy, context);
        }

        // Short-circuit: the original intent is started only when no copy was tried or the copy
        // failed to start.
        return success || startActivitySafely(intent, context);
    }

    /**
     * Any exception from startActivity, such as ActivityNotFoundException, turns into false, so
     * launch reports failure instead of throwing.
     */
    private boolean startActivitySafely(Intent intent, Context context) {
        try {
            context.startActivity(intent);
        } catch (Exception ex) {
            return false;
        }
        return true;
    }
}
