package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;

public class ActivatePopupStyleViewB {
    public static ActivatePopupStyleViewB create(Activity a0) { return null; }
    public void setImage(String a0) {}
    public void setTitle(String a0) {}
    public Object setClickOpenBtn(OnClickListener a0) { return null; }
    public Object setClickCancelBtn(OnClickListener a0) { return null; }
    public Object addOnAttachStateChangeListener(OnAttachStateChangeListener a0) { return null; }
    public static class OnClickListener {
    }
    public static class OnAttachStateChangeListener {
    }
}
