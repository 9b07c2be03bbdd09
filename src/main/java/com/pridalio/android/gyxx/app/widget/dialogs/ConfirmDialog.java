/*
 * Keeps the texts and listeners that the setters store, then puts them into the
 * gyxx_dialog_confirm layout once, in onCreate. Every setter must therefore run before the dialog
 * is first shown: after that, new values are stored but no view shows them. A click only calls the
 * matching listener, if one is set; the dialog stays open until the caller dismisses it.
 */
package com.pridalio.android.gyxx.app.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;

/**
 * Centre dialog with a title, a message and two buttons ("确定" and "取消" unless other texts are
 * given). A button with a listener tells it; the caller closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private CharSequence titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gyxx_dialog_confirm);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        TextView title = findViewById(R.id.gyxx_confirm_title);
        TextView message = findViewById(R.id.gyxx_confirm_message);
        TextView yes = findViewById(R.id.gyxx_confirm_yes);
        TextView no = findViewById(R.id.gyxx_confirm_no);
        title.setText(titleStr);
        // A null or empty title removes the title view, so a dialog with only a message has no
        // blank line above it.
        title.setVisibility(TextUtils.isEmpty(titleStr) ? View.GONE : View.VISIBLE);
        message.setText(messageStr);
        message.setVisibility(TextUtils.isEmpty(messageStr) ? View.GONE : View.VISIBLE);
        // A null button text keeps the text written in the layout; only a non-null text replaces
        // it.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
        yes.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }

    /**
     * Only stores the title for onCreate and does not call super, so the window's own title is
     * never set.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleStr = title;
    }

    public void setMessage(String message) {
        messageStr = message;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener listener) {
        yesStr = str;
        yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener listener) {
        noStr = str;
        noOnclickListener = listener;
    }
}
