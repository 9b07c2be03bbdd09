// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Centred dialog with a title, a message and cancel / confirm buttons (XPopup.Builder.asConfirm).
 * The view is built in code. A button closes the popup and then calls its listener; an empty title
 * is hidden; empty button texts become 取消 / 确定; isHideCancel hides the cancel button.
 */
public class ConfirmPopupView extends CenterPopupView {
    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private boolean isHideCancel;

    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    /** Title and message; null or empty leaves out the title. */
    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        bindTexts();
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        bindTexts();
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        bindTexts();
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        return this;
    }

    public void setHideCancel(boolean hideCancel) {
        isHideCancel = hideCancel;
        bindTexts();
    }

    public TextView getCancelTextView() {
        ensureViews();
        return cancelView;
    }

    public TextView getConfirmTextView() {
        ensureViews();
        return confirmView;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        ensureViews();
    }

    private void ensureViews() {
        if (titleView != null) {
            return;
        }
        Context context = getContext();
        int pad = XPopupUtils.dp2px(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(XPopupUtils.dp2px(context, 10));
        root.setBackground(bg);
        root.setPadding(pad, pad, pad, 0);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xFF333333);
        root.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(15);
        contentView.setTextColor(0xFF666666);
        LinearLayout.LayoutParams contentParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = XPopupUtils.dp2px(context, 12);
        root.addView(contentView, contentParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = XPopupUtils.dp2px(context, 48);
        cancelView = button(context, 0xFF666666);
        confirmView = button(context, 0xFF127CF3);
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        LinearLayout.LayoutParams buttonsParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = XPopupUtils.dp2px(context, 12);
        root.addView(buttons, buttonsParams);

        cancelView.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        // The popup closes first and then calls the listener, so the listener sees isShow() as
        // false. XPopup calls onConfirm first and closes the popup afterwards only when its
        // auto-dismiss option is on, and this builder has no setter for that option.
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
        popupContainer.addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bindTexts();
    }

    private static TextView button(Context context, int color) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(color);
        view.setClickable(true);
        return view;
    }

    private void bindTexts() {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        cancelView.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
        confirmView.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
        cancelView.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
    }
}
