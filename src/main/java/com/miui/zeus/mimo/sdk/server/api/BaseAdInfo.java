package com.miui.zeus.mimo.sdk.server.api;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;

public abstract class BaseAdInfo {
    public void setRefreshInterval(long a0) {}
    public void setCirculationMaxTime(int a0) {}
    public String getTemplateType() { return null; }
    public String getPackageName() { return null; }
    public boolean isPopupActivate() { return false; }
    public static class Parameters {
    }
    public BaseAdInfo.Parameters getParameters() { return null; }
    public void getUpId() {}
    public void getId() {}
    public void getBrand() {}
    public void getIconUrl() {}
    public void getDeeplink() {}
    public void getFirstAssetUrl() {}
    public void getValidationInfo() {}
    public void getAdConfig() {}
    public void isHandleDeeplinkViaMsaEnable() {}
    public void getDownloadStartActivityClassName() {}
    public String getLandingPageUrl() { return null; }
    public Object getClickMonitorUrls() { return null; }
    public Object getViewMonitorUrls() { return null; }
    public Object getPlayMonitorUrls() { return null; }
    public Object getStopMonitorUrls() { return null; }
    public Object getFinishMonitorUrls() { return null; }
    public Object getAdStyle() { return null; }
    public boolean isRewardAd() { return false; }
    public Object getTopCardType() { return null; }
    public Object isShowInstallGuideToast() { return null; }
    public Object getInstallGuideToastTypeReturnValue() { return null; }
    public ClickEventType typeOf(ClickAreaType a0) { return null; }
    public String getAdPassBack() { return null; }
    public boolean isShowSkipButton(long a0, long a1) { return false; }
    public void getAppRatingScore() {}
    public Object getAppCommentNum() { return null; }
    public void getTemplateAppName() {}
    public void getSummary() {}
    public void getTotalDownloadNum() {}
    public Object getApkSize() { return null; }
    public void getAppTags() {}
    public boolean isAppDownloadAd() { return false; }
    public void getAdMarkSpannable() {}
    public void isUseAppElements() {}
    public Object getAppName() { return null; }
    public Object getAppDeveloper() { return null; }
    public Object getAppVersion() { return null; }
    public Object getAppPrivacy() { return null; }
    public Object getAppPermission() { return null; }
    public Object getAppIntroduction() { return null; }
    public void getIconLocalPath() {}
    public void setAdConfig(ParsedUrl a0) {}
    public static class ParsedUrl {
    }
}
