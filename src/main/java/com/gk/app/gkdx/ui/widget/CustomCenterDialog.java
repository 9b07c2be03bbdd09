/*
 * Shows a centered modal dialog with an optional message and up to two buttons, cancel and
 * confirm. A Builder collects the context, texts and listener, and build passes them to the
 * constructor. onCreate sets the layout, centers the window and makes it 80% of the display width,
 * then initView hides whatever has no text. A button click first dismisses the dialog, then
 * reports ACTION_CANCEL or ACTION_CONFIRM to the listener.
 */
package com.gk.app.gkdx.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gk.app.gkdx.R;

import java.lang.ref.WeakReference;

/**
 * 自定义对话框
 **/
public class CustomCenterDialog extends Dialog implements View.OnClickListener {
    private String content;
    private String cancel;
    private String confirm;
    private OnItemClickListener listener;
    private Context context;
    private WeakReference<Context> contextWeak;

    /**
     * The Builder's context goes to the Dialog super constructor and is also kept in the context
     * field, which onCreate later casts to Activity.
     */
    public CustomCenterDialog(Builder builder) {
        super(builder.context, R.style.center_dialog_custom);
        contextWeak = new WeakReference<>(builder.context);
        context = contextWeak.get();
        content = builder.content;
        cancel = builder.cancel;
        confirm = builder.confirm;
        listener = builder.listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gkdx_dialog_custom_center);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_custom_animation);
        // The cast only succeeds if the Builder was given an Activity context.
        Display display = ((Activity) context).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        Point point = new Point();
        display.getSize(point);
        // Multiplies before dividing in integer math, so a 1080 px wide display gives 1080 * 8 /
        // 10 = 864 px.
        params.width = point.x * 8 / 10;
        getWindow().setAttributes(params);

        initView();
    }

    private void initView() {
        if (context == null) {
            return;
        }
        TextView dialog_content = findViewById(R.id.dialog_content);
        // A null or empty message hides the text view instead of showing a blank line.
        if (TextUtils.isEmpty(content)) {
            dialog_content.setVisibility(View.GONE);
        } else {
            dialog_content.setText(content);
        }
        // When neither button has text, the whole button bar is hidden.
        if (TextUtils.isEmpty(cancel)
                && TextUtils.isEmpty(confirm)) {
            findViewById(R.id.dialog_buttom).setVisibility(View.GONE);
        } else {
            TextView dialog_cancel = findViewById(R.id.dialog_cancel);
            TextView dialog_confirm = findViewById(R.id.dialog_confirm);
            View dialog_line = findViewById(R.id.dialog_line);

            // A missing button also hides the divider line, so the divider shows only when both
            // buttons are present.
            if (!TextUtils.isEmpty(cancel)) {
                dialog_cancel.setText(cancel);
                dialog_cancel.setOnClickListener(this);
            } else {
                dialog_cancel.setVisibility(View.GONE);
                dialog_line.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(confirm)) {
                dialog_confirm.setText(confirm);
                dialog_confirm.setOnClickListener(this);
            } else {
                dialog_confirm.setVisibility(View.GONE);
                dialog_line.setVisibility(View.GONE);
            }
        }
        // Back presses and outside touches do not close the dialog, so the shown buttons are the
        // way to close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Replaces any listener that was passed in through the Builder.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed even without a listener, and the listener gets the already
        // dismissed dialog.
        dismiss();
        if (listener != null) {
            int i = view.getId();
            if (i == R.id.dialog_cancel) {
                listener.OnItemClick(this, OnItemClickListener.ACTION_CANCEL);

            } else if (i == R.id.dialog_confirm) {
                listener.OnItemClick(this, OnItemClickListener.ACTION_CONFIRM);

            }
        }
    }

    /**
     * The action argument is ACTION_CANCEL (0) or ACTION_CONFIRM (1), depending on which button
     * was clicked.
     */
    public interface OnItemClickListener {
        int ACTION_CANCEL = 0x00;
        int ACTION_CONFIRM = 0x01;

        void OnItemClick(CustomCenterDialog dialog, int action);
    }

    /**
     * Every setter returns the Builder so calls can be chained; fields that are never set stay
     * null, and those parts of the dialog are then hidden.
     */
    public static class Builder {
        private Context context;
        private String content;
        private String cancel;
        private String confirm;
        private OnItemClickListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setCancel(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog from the current values; it still has to be shown by the
         * caller.
         */
        public CustomCenterDialog build() {
            return new CustomCenterDialog(this);
        }
    }
}
