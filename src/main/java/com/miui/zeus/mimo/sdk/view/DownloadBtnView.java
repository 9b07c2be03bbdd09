package com.miui.zeus.mimo.sdk.view;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

public class DownloadBtnView {
    public void bind(BaseAdInfo a0, boolean a1, boolean a2) {}
}
