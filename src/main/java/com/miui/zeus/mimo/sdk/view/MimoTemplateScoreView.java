package com.miui.zeus.mimo.sdk.view;

public class MimoTemplateScoreView {
    public void setVisibility(int a0) {}
}
