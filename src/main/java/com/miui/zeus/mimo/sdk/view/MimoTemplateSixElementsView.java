package com.miui.zeus.mimo.sdk.view;

public class MimoTemplateSixElementsView {
    public void setVisibility(int a0) {}
    public static interface OnItemClickListener {
    }
    public Object setAppElements(Object a0, Object a1, Object a2, Object a3, Object a4, Object a5, boolean a6) { return null; }
    public Object setOnItemClickListener(OnItemClickListener a0) { return null; }
}
