/*
 * Builds a plain dialog in the BottomDialog style whose window is pinned to the bottom of the
 * screen. Subclasses call this first and then add their own content and size.
 */
package cn.rongcloud.sealmeeting.ui.dialog.factory;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import cn.rongcloud.sealmeeting.ui.dialog.SealMeetingDialogFactory;
import cn.rongcloud.sealmeetingkit.R;

/**
 * 底部的对话框
 */
public class BottomDialogFactory implements SealMeetingDialogFactory {

    @Override
    public Dialog buildDialog(Context context) {
        Dialog shareDialog = new Dialog(context, R.style.BottomDialog);
        shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        return shareDialog;
    }
}
