package com.miui.zeus.mimo.sdk;

public interface PopupDialog {
    class PopupDialogListener {
    }
    void dismiss();
    Object show(AdRequestConfig a0, PopupDialogListener a1);
}
