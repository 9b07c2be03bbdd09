/*
 * XPopup centre popup that stores the texts and the callback from its constructor in final fields
 * and puts them into the views only in onCreate, after the layout is inflated. The subclasses
 * shown only choose the texts and the callback.
 */
package com.pridalio.android.gyxx.app.widget.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.pridalio.android.gyxx.app.R;

/**
 * Prompt popup of the module (layout gyxx_pop_hint): a Chinese and a Uyghur text and the
 * confirm/cancel buttons; either button closes it and tells the GyxxPopBack (if any). The
 * cancel button is hidden when there is no cancel text.
 */
public class GyxxHintPop extends CenterPopupView {

    private final CharSequence mTextCn;
    private final CharSequence mTextW;
    private final CharSequence mConfirmText;
    private final CharSequence mCancelText;
    private final GyxxPopBack mBack;

    public GyxxHintPop(@NonNull Context context, CharSequence textCn, CharSequence textW,
                       CharSequence confirmText, CharSequence cancelText, GyxxPopBack back) {
        super(context);
        mTextCn = textCn;
        mTextW = textW;
        mConfirmText = confirmText;
        mCancelText = cancelText;
        mBack = back;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.gyxx_pop_hint;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvCn = findViewById(R.id.tv_pop_hint_cn);
        TextView tvW = findViewById(R.id.tv_pop_hint_w);
        TextView tvConfirm = findViewById(R.id.tv_pop_hint_confirm);
        TextView tvCancel = findViewById(R.id.tv_pop_hint_cancel);
        tvCn.setText(mTextCn);
        tvW.setText(mTextW);
        // A null or empty Uyghur text removes its line, so a Chinese-only prompt has no blank gap.
        tvW.setVisibility(TextUtils.isEmpty(mTextW) ? View.GONE : View.VISIBLE);
        tvConfirm.setText(mConfirmText);
        // With no cancel text only the confirm button remains. The stuinfo and completed-video
        // prompts pass an empty cancel text and rely on this.
        if (TextUtils.isEmpty(mCancelText)) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(mCancelText);
        }
        tvConfirm.setOnClickListener(v -> {
            // The popup is dismissed before the callback runs. A null callback, as the
            // completed-video note passes, just closes the popup.
            dismiss();
            if (mBack != null) {
                mBack.onConfirm();
            }
        });
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (mBack != null) {
                mBack.onCancel();
            }
        });
    }
}
