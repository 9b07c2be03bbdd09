package com.miui.zeus.mimo.sdk;

import android.view.View;
import com.miui.zeus.mimo.sdk.view.DownloadBtnView;

public class InterstitialTemplateListener {
    public void onAdShow(View a0) {}
    public void onAdClick(View a0, Object a1) {}
    public void onVideoPause() {}
    public void onVideoResume() {}
    public void onVideoStart() {}
    public void onAdClose(View a0) {}
    public void onVideoEnd() {}
    public void attachDownloadView(DownloadBtnView a0) {}
    public void onEndPageShow() {}
    public void onAdClick(View a0, ClickData a1) {}
    public void onTipsDismiss() {}
    public void onTipsConfirmClick(View a0) {}
    public void onTipsCancelClick(View a0) {}
    public void onTipsCloseClick(View a0) {}
    public void onPrivacyClick(View a0, String a1) {}
    public void onPermissionClick(View a0, String a1) {}
    public void onIntroductionClick(View a0, String a1) {}
}
