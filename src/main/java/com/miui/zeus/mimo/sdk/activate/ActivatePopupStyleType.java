package com.miui.zeus.mimo.sdk.activate;

import com.miui.zeus.mimo.sdk.PopupDialog;
import com.miui.zeus.mimo.sdk.PopupStyleADialog;
import com.miui.zeus.mimo.sdk.PopupStyleBToast;

/**
 * Styles of the activation popup: A = dialog, B = floating toast.
 */
public enum ActivatePopupStyleType {
    POPUP_A("A"),
    POPUP_B("B");

    private final String style;

    ActivatePopupStyleType(String style) {
        this.style = style;
    }

    /**
     * Case-insensitive match. String.valueOf turns null into "null", which matches no style, so
     * null and unknown styles both fall back to POPUP_A.
     */
    public static ActivatePopupStyleType typeOf(String style) {
        for (ActivatePopupStyleType t : values()) {
            if (t.style.equalsIgnoreCase(String.valueOf(style))) {
                return t;
            }
        }
        return POPUP_A;
    }

    /**
     * Each call builds a new popup instance; B gives the floating toast and everything else gives
     * the dialog.
     */
    public PopupDialog create() {
        return this == POPUP_B ? new PopupStyleBToast() : new PopupStyleADialog();
    }
}
