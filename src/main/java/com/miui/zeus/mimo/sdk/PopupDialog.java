package com.miui.zeus.mimo.sdk;

import android.view.View;

/**
 * An activation popup (dialog or floating toast) for a stored app ad.
 */
public interface PopupDialog {

    /** What happens with the popup: shown, open clicked, closed, gone. */
    interface PopupDialogListener {
        /**
         * Only these four must be implemented. The newer names below forward to them.
         */
        void onExposed();

        void onClick(View view);

        void onClose(View view);

        void onDismiss();

        /**
         * Override either name. Callers of the newer name reach the older method by default.
         */
        default void onShown() {
            onExposed();
        }

        default void onOpenClick(View view) {
            onClick(view);
        }

        default void onCancelClick(View view) {
            onClose(view);
        }

        default void onDismissed() {
            onDismiss();
        }
    }

    void showPopup(AdRequestConfig config, PopupDialogListener listener);

    default void show(AdRequestConfig config, PopupDialogListener listener) {
        showPopup(config, listener);
    }

    void dismiss();
}
