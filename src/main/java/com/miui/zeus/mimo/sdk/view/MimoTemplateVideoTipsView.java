package com.miui.zeus.mimo.sdk.view;

import android.view.ViewGroup;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class MimoTemplateVideoTipsView {
    public ViewGroup getContainerView() { return null; }
    public void setAdInfo(BaseAdInfo a0) {}
    public static interface OnDismissListener {
    }
    public static interface OnItemClickListener {
    }
    public Object setOnDismissListener(OnDismissListener a0) { return null; }
    public Object setOnItemClickListener(OnItemClickListener a0) { return null; }
}
