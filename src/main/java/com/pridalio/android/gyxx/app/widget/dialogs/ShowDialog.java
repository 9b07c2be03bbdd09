/*
 * Builds and shows a ConfirmDialog with a title, a subtitle and the fixed buttons "确定" and "取消".
 * The buttons call positive() or negative() on the callback, then dismiss the dialog. Each call to
 * show creates a new dialog and replaces selfDialog.
 */
package com.pridalio.android.gyxx.app.widget.dialogs;

import android.content.Context;

public class ShowDialog {

    /**
     * The button handlers dismiss through this field, which holds the most recently created
     * dialog.
     */
    private ConfirmDialog selfDialog;

    public interface OnBottomClickListener {
        void positive();

        void negative();
    }

    public void show(final Context ctx, String content, String subTitle, final OnBottomClickListener onBottomClickListener) {
        selfDialog = new ConfirmDialog(ctx);
        selfDialog.setTitle(content);
        selfDialog.setMessage(subTitle);
        selfDialog.setYesOnclickListener("确定", new ConfirmDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The callback may be null, and the dialog still closes.
                if (onBottomClickListener != null) {
                    onBottomClickListener.positive();
                }
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new ConfirmDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                if (onBottomClickListener != null) {
                    onBottomClickListener.negative();
                }
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

}
