/*
 * A PromptDialog with no title, an optional negative label and a listener interface that covers
 * only the positive button. setPositiveClickListener wraps that listener in a prompt listener
 * whose negative callback does nothing, and PromptDialog still dismisses on either button.
 */
package cn.rongcloud.widget;

import android.content.Context;

/**
 * The group screens' confirm dialog: a message, optional positive and negative button texts, and a
 * listener for the positive button.
 */
public class GeneralDialog extends PromptDialog {

    public interface OnPositiveClickListener {
        void onPositiveClick();
    }

    public GeneralDialog(Context context, String message) {
        // Null button texts make PromptDialog fall back to the platform OK and Cancel labels.
        this(context, message, null, null);
    }

    public GeneralDialog(Context context, String message, String positiveText) {
        this(context, message, positiveText, null);
    }

    public GeneralDialog(Context context, String message, String positiveText, String negativeText) {
        super(context, null, message, positiveText);
        setNegativeText(negativeText);
    }

    /**
     * Replaces any listener set earlier. A null listener still installs the wrapper, which then
     * ignores both buttons. Returns this for chaining.
     */
    public GeneralDialog setPositiveClickListener(final OnPositiveClickListener listener) {
        setPromptButtonClickedListener(new OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
        return this;
    }
}
