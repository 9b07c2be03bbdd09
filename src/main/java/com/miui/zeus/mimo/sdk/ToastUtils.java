/*
 * Shows short text in one shared Toast whose view is a white rounded TextView centred on the
 * screen.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

public class ToastUtils {
    private static Toast toast;

    /**
     * The first call builds the toast with the app context: one line ellipsized at the end, 13.1
     * sp text, 13.1 dp padding and 10.9 dp corner radius. Later calls only swap the text while the
     * view is still a TextView, then show again.
     */
    public static void showToast(String str) {
        if (toast == null) {
            toast = new Toast(SdkEnvironment.getAppContext());
            TextView textView = new TextView(SdkEnvironment.getAppContext());
            textView.setText(str);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.1f);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(AndroidUtils.dpToPx(SdkEnvironment.getAppContext(), 10.9f));
            gradientDrawable.setColor(Color.WHITE);
            textView.setBackground(gradientDrawable);
            int dpToPx = AndroidUtils.dpToPx(SdkEnvironment.getAppContext(), 13.1f);
            textView.setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
            textView.setTextColor(Color.parseColor(mimo_1011.s.s.s.d(new byte[]{}, "")));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(textView);
        } else if (toast.getView() instanceof TextView) {
            ((TextView) toast.getView()).setText(str);
        }
        toast.show();
    }

    /**
     * Drops the view and the toast reference so the next showToast builds a new one.
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.setView(null);
            toast = null;
        }
    }
}
