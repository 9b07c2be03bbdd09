/*
 * Dialog built entirely in code: a white vertical column of three 50 dp rows, shown full-width at
 * the bottom of the screen. The cancel row closes the dialog by itself. The other two rows do
 * nothing until setConfirmListener or setMiddleListener is called, and those listeners must
 * dismiss the dialog if it should close.
 */
package cn.rongcloud.sealmeeting.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Menu at the bottom of the screen for choosing a picture: "拍照" (confirm), "从相册选择" (middle)
 * and "取消".
 */
public class BottomMenuDialog extends Dialog {

    private final TextView mConfirm;
    private final TextView mMiddle;

    public BottomMenuDialog(Context context) {
        super(context);
        // Has to run before setContentView, because a window feature must be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mConfirm = item(context, "拍照");
        mMiddle = item(context, "从相册选择");
        TextView cancel = item(context, "取消");
        cancel.setOnClickListener(v -> dismiss());
        root.addView(mConfirm);
        root.addView(mMiddle);
        root.addView(cancel);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // The transparent background removes the default dialog frame; bottom gravity with
            // match-parent width pins the menu to the bottom edge across the full width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView item(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#FF333333"));
        // Converts 50 dp to pixels for each row's fixed height; for example, density 3.0 gives 150
        // px.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
        return tv;
    }

    /**
     * Replaces any listener already on the row; the dialog is not dismissed when the listener
     * fires.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
    }

    public void setMiddleListener(View.OnClickListener listener) {
        mMiddle.setOnClickListener(listener);
    }
}
