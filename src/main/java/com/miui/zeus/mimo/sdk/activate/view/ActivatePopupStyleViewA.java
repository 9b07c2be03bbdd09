package com.miui.zeus.mimo.sdk.activate.view;

import android.app.Activity;

public class ActivatePopupStyleViewA {
    public static ActivatePopupStyleViewA create(Activity a0) { return null; }
    public void setTitle(String a0) {}
    public Object setClickCancelBtn(OnClickListener a0) { return null; }
    public Object setClickOpenBtn(OnClickListener a0) { return null; }
    public Object postDelayed(Runnable a0, long a1) { return null; }
    public static class OnClickListener {
    }
}
