/*
 * Dialog whose content is a single centred TextView with 20 dp padding, and tapping the text
 * closes it. setMessage returns the dialog, so calls chain, as in new
 * PromptDialog(context).setMessage(text).show().
 */
package cn.rongcloud.sealmeeting.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Simple prompt: a message in a dialog that closes when tapped.
 */
public class PromptDialog extends Dialog {

    private final TextView mMessage;

    public PromptDialog(Context context) {
        super(context);
        mMessage = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        mMessage.setPadding(padding, padding, padding, padding);
        mMessage.setGravity(Gravity.CENTER);
        // Only taps on the text close the dialog here; touches outside follow the dialog's default
        // cancel behaviour.
        mMessage.setOnClickListener(v -> dismiss());
        setContentView(mMessage);
    }

    public PromptDialog setMessage(CharSequence message) {
        mMessage.setText(message);
        return this;
    }
}
