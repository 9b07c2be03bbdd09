/*
 * Builds a bottom sheet with end, leave and cancel options for the host and reports the choice.
 * buildDialog inflates the layout, wires all three views to this listener and stretches the window
 * to the screen width. onClick hands the tapped view's visible text to the callback set by
 * setCallQuitRoomEvent, so the receiver tells end from leave by that label. The dialog is kept in
 * a field so that cancel can close it, and buildDialog must run before any click.
 */
package cn.rongcloud.sealmeeting.ui.dialog.factory;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeetingkit.R;

/**
 * 主持人退出
 */
public class HostQuitRoomDialogFactory extends BottomDialogFactory implements View.OnClickListener {
    private Dialog moreDialog;
    private CallQuitRoomEvent callQuitRoomEvent;

    @Override
    public Dialog buildDialog(Context context) {
        moreDialog = super.buildDialog(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.dialog_host_quit, null);
        TextView endRoomTv = dialogView.findViewById(R.id.host_end);
        endRoomTv.setOnClickListener(this);
        TextView exitRoomTV = dialogView.findViewById(R.id.host_leave);
        exitRoomTV.setOnClickListener(this);
        TextView cancel = dialogView.findViewById(R.id.host_cancel);
        cancel.setOnClickListener(this);
        moreDialog.setContentView(dialogView);
        Window moreWindow = moreDialog.getWindow();
        WindowManager.LayoutParams dialogParams = moreDialog.getWindow().getAttributes();
        dialogParams.x = 0;
        dialogParams.y = 0;
        // Full screen width in pixels; with x and y at zero, the sheet fills the bottom edge under
        // the parent's bottom gravity.
        dialogParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogView.measure(0, 0);
        moreWindow.setAttributes(dialogParams);
        return moreDialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // End and leave share one path, and neither closes the dialog here, so the callback owner
        // must dismiss it if needed.
        if (id == R.id.host_end || id == R.id.host_leave) {
            try {
                // Any exception, including one thrown from the callback, is caught and turned into
                // an error toast.
                TextView textView = (TextView) v;
                String title = textView.getText().toString();
                if (callQuitRoomEvent != null) {
                    callQuitRoomEvent.callQuit(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(R.string.error);
            }
        } else if (id == R.id.host_cancel) {
            if (moreDialog.isShowing()) moreDialog.cancel();
        }
    }

    public void setCallQuitRoomEvent(CallQuitRoomEvent callQuitRoomEvent) {
        this.callQuitRoomEvent = callQuitRoomEvent;
    }

    public interface CallQuitRoomEvent {
        /**
         * Receives the label text of the tapped option, not a view id.
         */
        void callQuit(String type);
    }
}
