/*
 * Builds a bottom share sheet that lists the entries of the share_alert_list string array through
 * ButtonBaseDialogAdapter, with the window stretched to the screen width. It attaches no click
 * handling itself, so any reaction to an entry depends on the adapter.
 */
package cn.rongcloud.sealmeeting.ui.dialog.factory;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import cn.rongcloud.sealmeeting.ui.adapter.ButtonBaseDialogAdapter;
import cn.rongcloud.sealmeetingkit.R;

/**
 * 分享的
 */
public class ShareDialogFactory extends BottomDialogFactory {

    @Override
    public Dialog buildDialog(Context context) {
        Dialog shareDialog = super.buildDialog(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.dialog_share, null);
        ListView lv = dialogView.findViewById(R.id.share_alert_list);
        // The array order becomes the list order; an empty array gives an empty list.
        String[] shareList = context.getResources().getStringArray(R.array.share_alert_list);
        ButtonBaseDialogAdapter buttonBaseDialogAdapter = new ButtonBaseDialogAdapter(context, R.layout.dialog_share_list_item, shareList);
        lv.setAdapter(buttonBaseDialogAdapter);
        shareDialog.setContentView(dialogView);
        Window dialogWindow = shareDialog.getWindow();
        WindowManager.LayoutParams dialogParams = shareDialog.getWindow().getAttributes();
        dialogParams.x = 0;
        dialogParams.y = 0;
        // Full screen width in pixels, with x and y at zero, so the sheet spans the bottom edge.
        dialogParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogView.measure(0, 0);
        dialogWindow.setAttributes(dialogParams);
        return shareDialog;
    }
}
