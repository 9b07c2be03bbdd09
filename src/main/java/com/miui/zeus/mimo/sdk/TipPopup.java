/*
 * Shows a short text tip as a floating window with rounded corners and a white background, and
 * reports to an optional callback. Only one tip is shown at a time: show hides any earlier window
 * before building a new one, and dismiss hides the current one and fires onDismiss once.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

import mimo_1011.xor.XorCipher;

public class TipPopup implements TipView {

    private FloatingViewWindow popup;
    private TipCallback callback;

    @Override
    public void show(Context context, String text, int y, TipCallback tipCallback) {
        int padding = AndroidUtils.dpToPx(context, 13.1f);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.1f);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor(XorCipher.decrypt(new byte[]{}, "")));
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(AndroidUtils.dpToPx(context, 10.9f));
        shape.setColor(Color.WHITE);
        textView.setBackground(shape);
        // The width is the measured text plus 13.1dp of padding on each side. If measuring throws,
        // the width stays 0.
        float textWidth = 0;
        try {
            textWidth = textView.getPaint().measureText(text) + AndroidUtils.dpToPx(context, 13.1f) * 2;
        } catch (Exception e) {
        }
        // The width is capped at the display width minus 36dp per side. With 1080 px and
        // dpToPx(36) = 108, the cap is 864 px.
        float popupMaxWidth = AndroidUtils.getDisplayWidth(context) - AndroidUtils.dpToPx(context, 36f) * 2;
        if (textWidth > popupMaxWidth) {
            textWidth = popupMaxWidth;
        }
        // The earlier window is hidden, and its callback is replaced below without receiving
        // onDismiss.
        if (popup != null) {
            popup.hide();
            popup = null;
        }
        // The window height is fixed at 43.6dp, which fits the single ellipsized line.
        popup = new FloatingViewWindow.Builder().setView(textView).setY(y).setSize((int) textWidth, AndroidUtils.dpToPx(context, 43.6f)).build();
        popup.show();
        callback = tipCallback;
        if (tipCallback != null) {
            tipCallback.onShow();
        }
    }

    @Override
    public void dismiss() {
        // Both fields are cleared, so a second dismiss does nothing and onDismiss fires at most
        // once per show.
        if (popup != null) {
            popup.hide();
            popup = null;
        }
        if (callback != null) {
            callback.onDismiss();
            callback = null;
        }
    }
}
