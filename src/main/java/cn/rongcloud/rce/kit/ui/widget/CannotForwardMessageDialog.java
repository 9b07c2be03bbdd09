package cn.rongcloud.rce.kit.ui.widget;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Tells the user that some of the chosen messages cannot be forwarded.
 */
public class CannotForwardMessageDialog {
    private final AlertDialog dialog;

    public CannotForwardMessageDialog(Activity activity) {
        // Built once, so show can be called again on the same dialog. The OK button has no
        // listener and only closes it.
        dialog = new AlertDialog.Builder(activity)
                .setMessage("所选消息中包含不支持转发的消息")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
