/*
 * Holds the fields of one ad. fromJson fills only some of them, so the rest keep their defaults
 * (null, false or 0). iconLocalPath, adConfig, refreshInterval and circulationMaxTime can be set
 * afterwards through setters. Several answers are derived rather than stored: typeOf and
 * isAppDownloadAd depend on packageName, isShowSkipButton compares playback against skipTime, and
 * getTemplateAppName falls back to appName. The template enums read templateType, and
 * InterstitialPromotionController reads topCardType.
 */
package com.miui.zeus.mimo.sdk.server.api;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.ClickPosition;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.http.URLParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the ad server describes it (creative, app facts, monitor urls, popup parameters).
 * Filled from the server's JSON by {@link #fromJson(JSONObject)}; no ad server answers in this build, so in practice
 * none is made.
 */
public class BaseAdInfo {

    /** Popup parameters of an ad. */
    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    private long id;
    private String upId;
    /**
     * Set through optString, so a missing key gives "" rather than null. The interstitial and
     * reward template lookups then fall to their defaults or to null.
     */
    private String templateType;
    /**
     * A non-empty value marks the ad as an app download ad. That switches typeOf away from
     * DEFAULT.
     */
    private String packageName;
    private String brand;
    private String iconUrl;
    private String iconLocalPath;
    private String deeplink;
    private String landingPageUrl;
    private String actionUrl;
    private String validationInfo;
    private String downloadStartActivityClassName;
    private String adPassBack;
    private String topCardType;
    private String summary;
    private String templateAppName;
    private String appName;
    private String appDeveloper;
    private String appVersion;
    private String appPrivacy;
    private String appPermission;
    private String appIntroduction;
    private String appCommentNum;
    private String totalDownloadNum;
    private String apkSize;
    private String adMark;
    private float appRatingScore;
    private long adStyle;
    /**
     * Compared with the video's current position in isShowSkipButton, in the same unit as the
     * position and duration passed there. It defaults to 0.
     */
    private long skipTime;
    private boolean popupActivate;
    private boolean handleDeeplinkViaMsaEnable;
    private boolean showInstallGuideToast;
    private boolean useAppElements;
    private boolean rewardAd;
    private boolean autoDownload;
    private long refreshInterval;
    private int circulationMaxTime;
    /**
     * These lists are final and are only ever appended to by fill, so they are never null and hold
     * no empty strings.
     */
    private final List<String> assetUrls = new ArrayList<>();
    private final List<String> appTags = new ArrayList<>();
    private final List<String> clickMonitorUrls = new ArrayList<>();
    private final List<String> viewMonitorUrls = new ArrayList<>();
    private final List<String> playMonitorUrls = new ArrayList<>();
    private final List<String> stopMonitorUrls = new ArrayList<>();
    private final List<String> finishMonitorUrls = new ArrayList<>();
    private Parameters parameters;
    private URLParser.ParsedUrl adConfig;

    /**
     * A null array does nothing. Entries that read as an empty string, including missing ones, are
     * skipped, and the rest are appended in array order.
     */
    private static void fill(List<String> into, JSONArray array) {
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            String s = array.optString(i);
            if (!TextUtils.isEmpty(s)) {
                into.add(s);
            }
        }
    }

    /**
     * Returns null only for a null input. Missing keys give "" for strings and 0 for numbers. For
     * example, JSON without "packageName" yields an ad for which isAppDownloadAd is false.
     */
    public static BaseAdInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = json.optLong("id");
        ad.upId = json.optString("upId");
        ad.templateType = json.optString("templateType");
        ad.packageName = json.optString("packageName");
        ad.brand = json.optString("brand");
        ad.iconUrl = json.optString("iconUrl");
        ad.deeplink = json.optString("deeplink");
        ad.landingPageUrl = json.optString("landingPageUrl");
        ad.actionUrl = json.optString("actionUrl");
        ad.adPassBack = json.optString("adPassBack");
        ad.summary = json.optString("summary");
        ad.appName = json.optString("appName");
        ad.adStyle = json.optLong("adStyle");
        fill(ad.assetUrls, json.optJSONArray("assets"));
        fill(ad.clickMonitorUrls, json.optJSONArray("clickMonitorUrls"));
        fill(ad.viewMonitorUrls, json.optJSONArray("viewMonitorUrls"));
        return ad;
    }

    public long getId() {
        return id;
    }

    public String getUpId() {
        return upId;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getBrand() {
        return brand;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconLocalPath() {
        return iconLocalPath;
    }

    public void setIconLocalPath(String iconLocalPath) {
        this.iconLocalPath = iconLocalPath;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * Returns null when no asset was kept. For example, assets ["", "a.jpg"] gives "a.jpg",
     * because fill skipped the empty entry.
     */
    public String getFirstAssetUrl() {
        return assetUrls.isEmpty() ? null : assetUrls.get(0);
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public String getDownloadStartActivityClassName() {
        return downloadStartActivityClassName;
    }

    public boolean isHandleDeeplinkViaMsaEnable() {
        return handleDeeplinkViaMsaEnable;
    }

    public boolean isPopupActivate() {
        return popupActivate;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public URLParser.ParsedUrl getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(URLParser.ParsedUrl adConfig) {
        this.adConfig = adConfig;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public void setCirculationMaxTime(int circulationMaxTime) {
        this.circulationMaxTime = circulationMaxTime;
    }

    public int getCirculationMaxTime() {
        return circulationMaxTime;
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    public List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    public long getAdStyle() {
        return adStyle;
    }

    public boolean isRewardAd() {
        return rewardAd;
    }

    public String getTopCardType() {
        return topCardType;
    }

    public boolean isShowInstallGuideToast() {
        return showInstallGuideToast;
    }

    /** Where the install guide toast is put; none is set for ads of this build. */
    public ClickPosition getInstallGuideToastTypeReturnValue() {
        return null;
    }

    /** What a click on the given area does: app ads download on a click of the ad picture/video when auto download is on. */
    public ClickEventType typeOf(ClickAreaType areaType) {
        // Only null is checked for areaType. Any non-null area on an app download ad, TYPE_OTHER
        // included, gives CLICK_AUTO_DOWNLOAD when autoDownload is true and CLICK_NO_AUTO_DOWNLOAD
        // otherwise. Non-app ads always get DEFAULT.
        if (areaType == null || !isAppDownloadAd()) {
            return ClickEventType.DEFAULT;
        }
        return autoDownload ? ClickEventType.CLICK_AUTO_DOWNLOAD : ClickEventType.CLICK_NO_AUTO_DOWNLOAD;
    }

    public String getAdPassBack() {
        return adPassBack;
    }

    /** The skip button shows once the skip time (ms) of the video has passed. */
    public boolean isShowSkipButton(long currentPosition, long duration) {
        // Capping at the duration keeps the button reachable in short videos. With skipTime 5000
        // and duration 30000 it shows from 5000. With skipTime 60000 and duration 15000 it shows
        // only at 15000. A duration of 0 or less always gives false.
        return duration > 0 && currentPosition >= Math.min(skipTime, duration);
    }

    public float getAppRatingScore() {
        return appRatingScore;
    }

    public String getAppCommentNum() {
        return appCommentNum;
    }

    public String getTemplateAppName() {
        // An empty or null template app name falls back to appName, which fromJson sets to "" when
        // the key is missing.
        return !TextUtils.isEmpty(templateAppName) ? templateAppName : appName;
    }

    public String getSummary() {
        return summary;
    }

    public String getTotalDownloadNum() {
        return totalDownloadNum;
    }

    public String getApkSize() {
        return apkSize;
    }

    public List<String> getAppTags() {
        return appTags;
    }

    public boolean isAppDownloadAd() {
        // Since optString gives "" for a missing key, an ad without "packageName" is not an app
        // download ad.
        return !TextUtils.isEmpty(packageName);
    }

    public CharSequence getAdMarkSpannable() {
        // A null mark becomes an empty string, so callers can set it on a TextView without a null
        // check.
        return adMark == null ? "" : adMark;
    }

    public boolean isUseAppElements() {
        return useAppElements;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDeveloper() {
        return appDeveloper;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppPrivacy() {
        return appPrivacy;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public String getAppIntroduction() {
        return appIntroduction;
    }
}
