/*
 * A one-button alert dialog. Callers store the title, two message strings and the button text and
 * listener through setters before showing it. onCreate inflates the layout, centres the window at
 * 85% of the screen width, and sets a window type that can appear above other apps. It then copies
 * the stored strings into the views and wires the button. Setters only store values, so calling
 * them after the dialog is first created does not change the text shown. The button only calls the
 * listener, so the listener decides whether to dismiss.
 */
package com.pridalio.android.gyxx.app.widget.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.utils.DensityUtils;

/**
 * 这是异常状态弹出提示框
 */

public class ExceptionDialog extends Dialog {

    private TextView titleTv;
    private TextView messageTv;
    private TextView messageWTv;
    private String titleStr;
    private String messageStr;
    private String messageWStr;
    private TextView yes;
    private String yesStr;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;

    /**
     * 设置按钮监听
     *
     * @param str             字符串
     * @param yesOnclickListener 监听对象
     */
    public void setYesOnclickListener(String str, onYesOnclickListener yesOnclickListener) {
        // A null str keeps the earlier or layout button text, but the listener is always replaced,
        // even with null.
        if (str != null) {
            this.yesStr = str;
        }
        this.yesOnclickListener = yesOnclickListener;
    }

    public ExceptionDialog(Context context) {
        // Uses the MyDialog style by default.
        this(context, R.style.MyDialog);
    }

    public ExceptionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ExceptionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog_layout);
        // Only outside touches are ignored; the back key can still cancel.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Copies the current attributes so that only gravity, width and height change.
        WindowManager.LayoutParams lp2 = new WindowManager.LayoutParams();
        lp2.copyFrom(lp);
        lp2.gravity = Gravity.CENTER;
        // For example, a 1080 px wide screen gives a 918 px dialog.
        lp2.width = (int) (DensityUtils.getScreenWidth(getContext()) * 0.85);
        lp2.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp2);
        // Order matters: the result is SYSTEM_ALERT below API 23, TOAST on 23 to 25, and
        // APPLICATION_OVERLAY from 26, where the later check overrides TOAST. It is set here,
        // before show() adds the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        // initView must run first, because initData and initEvent use the views it finds.
        initView();
        initData();
        initEvent();
    }

    /**
     * 设置监听接口
     */
    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
    }

    private void initData() {
            // A null or empty title falls back to "应用提示". A null message keeps the layout text,
            // while an empty one clears it. An empty or null second message keeps the layout text.
            if (!TextUtils.isEmpty(titleStr)) {
                titleTv.setText(titleStr);
            } else {
                titleTv.setText("应用提示");
            }
            if (messageStr != null) {
                messageTv.setText(messageStr);
            }
            if (!TextUtils.isEmpty(messageWStr)) {
                messageWTv.setText(messageWStr);
            }
            if (yesStr != null) {
                yes.setText(yesStr);
            }
    }

    /**
     * 初始化view
     */
    private void initView() {
        yes = findViewById(R.id.logout_button);
        titleTv = findViewById(R.id.login_tittle);
        messageTv = findViewById(R.id.login_content);
        messageWTv = findViewById(R.id.login_contentw);
    }

    /**
     * 设置标题
     *
     * @param title 标题名
     */
    public void setTitle(String title) {
        // This overloads Dialog.setTitle with a String parameter. It only stores the text for
        // initData and sets no window title.
        titleStr = title;
    }

    /**
     * 设置提示内容
     *
     * @param message 内容字串
     */
    public void setMessage(String message) {
        messageStr = message;
    }

    /**
     * Stores the text for the second message view; null or empty is ignored in initData.
     */
    public void setMessageW(String message) {
        messageWStr = message;
    }

    /**
     * 确切按钮接口
     */
    public interface onYesOnclickListener {
        void onYesClick();
    }
}
