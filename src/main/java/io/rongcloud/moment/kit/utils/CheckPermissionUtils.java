/*
 * Wraps the runtime permission flow. requestPermissions checks and requests permissions, and
 * allPermissionGranted then tests the results the activity receives. getNotGrantedPermissionMsg
 * and showPermissionAlert can explain denied permissions in a dialog the user must answer.
 */
package io.rongcloud.moment.kit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions of the moments screens.
 */
public class CheckPermissionUtils {

    /**
     * True when all are granted already; otherwise asks for the missing ones with requestCode.
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Only the missing permissions are requested. The outcome arrives later in the activity's
        // onRequestPermissionsResult with the same requestCode, so a false return means waiting
        // for that callback.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * An empty grantResults array gives true, since no entry fails.
     */
    public static boolean allPermissionGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The readable names of the permissions, one a line.
     */
    public static String getNotGrantedPermissionMsg(Context context, List<String> permissions) {
        StringBuilder sb = new StringBuilder();
        // Each label is the system's readable label when the permission is known, otherwise the
        // raw permission string.
        PackageManager pm = context.getPackageManager();
        for (String permission : permissions) {
            String label = permission;
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                CharSequence text = info.loadLabel(pm);
                if (text != null) {
                    label = text.toString();
                }
            } catch (PackageManager.NameNotFoundException e) {
                // keep the permission's name
            }
            // The newline goes before each label, so the result starts with a newline and an empty
            // list gives an empty string.
            sb.append('\n').append(label);
        }
        return sb.toString();
    }

    /**
     * Both buttons call the same listener, which tells them apart by its which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE). setCancelable(false) stops back presses and outside
     * taps from dismissing the dialog, so only a button closes it.
     */
    public static void showPermissionAlert(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .setCancelable(false)
                .show();
    }
}
