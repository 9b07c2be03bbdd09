/*
 * Builds a dialog with a single save-image entry that reports its label to a callback. buildDialog
 * reuses the parent's styled dialog, stretches it to the screen width, then switches it to center
 * gravity. Tapping the entry sends its text to the callback and then closes the dialog.
 */
package cn.rongcloud.sealmeeting.ui.dialog.factory;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.sealmeetingkit.R;

public class WhiteLongPressDialogFactory extends BottomDialogFactory implements View.OnClickListener {
    private Dialog moreDialog;
    private CallClickItem callClickItem;

    @Override
    public Dialog buildDialog(Context context) {
        moreDialog = super.buildDialog(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.dialog_white_long, null);
        TextView whiteLongSaveTV = dialogView.findViewById(R.id.long_save_img);
        whiteLongSaveTV.setOnClickListener(this);
        moreDialog.setContentView(dialogView);
        Window moreWindow = moreDialog.getWindow();
        WindowManager.LayoutParams dialogParams = moreDialog.getWindow().getAttributes();
        dialogParams.x = 0;
        dialogParams.y = 0;
        dialogParams.width = context.getResources().getDisplayMetrics().widthPixels;
        dialogView.measure(0, 0);
        moreWindow.setAttributes(dialogParams);
        // Called last, so center gravity replaces the bottom gravity set by the parent.
        moreWindow.setGravity(Gravity.CENTER);
        return moreDialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.long_save_img) {
            try {
                TextView textView = (TextView) v;
                String title = textView.getText().toString();
                if (callClickItem != null) {
                    callClickItem.clickItem(title);
                }
                // The close sits inside the try, so if the callback throws, the dialog stays open
                // and an error toast shows instead.
                moreDialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(R.string.error);
            }
        }
    }

    public void setCallClickItem(CallClickItem callClickItem) {
        this.callClickItem = callClickItem;
    }

    public interface CallClickItem {
        /**
         * Receives the entry's label text.
         */
        void clickItem(String type);
    }
}
