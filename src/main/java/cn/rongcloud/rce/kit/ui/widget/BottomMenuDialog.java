/*
 * A dialog built in code: three full-width buttons stacked vertically, confirm, middle and cancel,
 * in a window pinned to the bottom edge. Cancel closes the dialog unless the caller replaces its
 * listener. Confirm and middle do nothing until their listeners are set.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A menu at the bottom of the screen with two choices and cancel.
 */
public class BottomMenuDialog extends Dialog {
    private final Button confirm;
    private final Button middle;
    private final Button cancel;

    public BottomMenuDialog(Context context, String confirmText, String middleText) {
        super(context);
        // Has to run before setContentView; window features cannot be requested after content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        confirm = button(context, confirmText);
        middle = button(context, middleText);
        // The platform's own cancel string, so it follows the system language.
        cancel = button(context, context.getString(android.R.string.cancel));
        root.addView(confirm);
        root.addView(middle);
        root.addView(cancel);
        setContentView(root);
        // Set after setContentView, so the window spans the full width with the menu's own height
        // instead of the default dialog size.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The default action for cancel; setCancelListener replaces it.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private static Button button(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    /**
     * These listeners do not close the dialog themselves; the caller has to call dismiss.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    public void setMiddleListener(View.OnClickListener listener) {
        middle.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        // Replaces the default dismiss, so the new listener must close the dialog if that is
        // wanted.
        cancel.setOnClickListener(listener);
    }
}
