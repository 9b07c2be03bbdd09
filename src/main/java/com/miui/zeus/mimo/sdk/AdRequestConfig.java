/*
 * Holds the display and timing settings of one ad, built from a BaseAdInfo and its Parameters by
 * fromAdInfo. Identity, asset and deeplink fields are copied as they are, while the pop-up and
 * install-cache timings stay as the raw strings from Parameters. Those strings are parsed only
 * when a getter is called. Each timing getter treats its string as seconds, converts it to
 * milliseconds and falls back to a fixed default when the text is empty, unparseable or not
 * positive.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.server.http.URLParser;

public class AdRequestConfig {
    /**
     * Logging tag for the parse failures reported by the timing and scene getters.
     */
    public static final String TAG = mimo_1011.s.s.s.d(new byte[]{}, "");
    private URLParser.ParsedUrl adConfig;
    private String brand;
    private String deeplink;
    private String downloadStartActivityClassName;
    private String firstAssetUrl;
    private String iconUrl;
    private long id;
    /**
     * Raw seconds text from Parameters; getInstallCacheTime turns it into milliseconds.
     */
    private String installCacheTime;
    /**
     * Supplied by the caller of fromAdInfo, not taken from the ad itself.
     */
    private long loadTime;
    private String packageName;
    /**
     * Raw seconds text; read through getPopExposedIntervalDuration, not returned as is.
     */
    private String popExposedIntervalTime;
    /**
     * Raw seconds text; read through getPopExposedDuration.
     */
    private String popExposedTime;
    /**
     * Raw text; getPopScene narrows it to 0 or 1.
     */
    private String popScene;
    private String popStyle;
    private String upId;
    private String validationInfo;
    private boolean handleDeeplinkViaMsaEnable;

    public void setId(long id) {
        this.id = id;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setDownloadStartActivityClassName(String startActivityClassName) {
        this.downloadStartActivityClassName = startActivityClassName;
    }

    public void setFirstAssetUrl(String firstAssetUrl) {
        this.firstAssetUrl = firstAssetUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInstallCacheTime(String installCacheTime) {
        this.installCacheTime = installCacheTime;
    }

    public long getId() {
        return this.id;
    }

    public void setPopExposedIntervalTime(String popExposedIntervalTime) {
        this.popExposedIntervalTime = popExposedIntervalTime;
    }

    public long getLoadTime() {
        return this.loadTime;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPopStyle(String popStyle) {
        this.popStyle = popStyle;
    }

    /**
     * Returns the pop-up display time in milliseconds, for example "3" gives 3 *
     * MILLIS_PER_SECOND, while empty text, "abc", "0" or "-2" all give the five-second default.
     */
    public long getPopExposedDuration() {
        long duration = -1;
        if (!TextUtils.isEmpty(this.popExposedTime)) {
            try {
                duration = TimeUtils.MILLIS_PER_SECOND * Long.parseLong(this.popExposedTime);
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }
            // duration stays at -1 when parsing throws, so this one check rejects bad text as well
            // as zero and negative values.
            if (duration > 0) {
                return duration;
            }
        }
        return TimeUtils.MILLIS_PER_SECOND * 5;
    }

    /**
     * Only scenes 0 and 1 are valid: empty text gives 0, unparseable text leaves -1 and so gives
     * 0, and "2" is out of range and also gives 0.
     */
    public int getPopScene() {
        if (TextUtils.isEmpty(this.popScene)) {
            return 0;
        }
        int scene = -1;
        try {
            scene = Integer.parseInt(this.popScene);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        if (scene < 0 || scene > 1) {
            return 0;
        }
        return scene;
    }

    public String getPopStyle() {
        return this.popStyle;
    }

    public String getUpId() {
        return this.upId;
    }

    public String getValidationInfo() {
        return this.validationInfo;
    }

    public boolean isHandleDeeplinkViaMsaEnable() {
        return handleDeeplinkViaMsaEnable;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getDeeplink() {
        return this.deeplink;
    }

    public String getDownloadStartActivityClassName() {
        return this.downloadStartActivityClassName;
    }

    public String getFirstAssetUrl() {
        return this.firstAssetUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Converts the cached install time from seconds to milliseconds, or falls back to one day
     * (MILLIS_PER_DAY) when the text is missing, unparseable or not positive.
     */
    public long getInstallCacheTime() {
        long installCacheTime = -1L;
        if (!TextUtils.isEmpty(this.installCacheTime)) {
            try {
                installCacheTime = Long.parseLong(this.installCacheTime) * TimeUtils.MILLIS_PER_SECOND;
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }

            if (installCacheTime > 0) {
                return installCacheTime;
            }
        }
        return TimeUtils.MILLIS_PER_DAY;
    }

    public void setPopExposedTime(String popExposedTime) {
        this.popExposedTime = popExposedTime;
    }

    public void setPopScene(String popScene) {
        this.popScene = popScene;
    }

    /**
     * Gap between pop-up exposures in milliseconds, with the same parsing rules as
     * getPopExposedDuration but a 15-second default.
     */
    public long getPopExposedIntervalDuration() {
        long duration = -1L;
        if (!TextUtils.isEmpty(this.popExposedIntervalTime)) {
            try {
                duration = Long.parseLong(this.popExposedIntervalTime) * TimeUtils.MILLIS_PER_SECOND;
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }

            if (duration > 0) {
                return duration;
            }
        }
        return 15 * TimeUtils.MILLIS_PER_SECOND;
    }

    public URLParser.ParsedUrl getAdConfig() {
        return this.adConfig;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setAdConfig(URLParser.ParsedUrl adConfig) {
        this.adConfig = adConfig;
    }

    public void setHandleDeeplinkViaMsaEnable(boolean handleDeeplinkViaMsaEnable) {
        this.handleDeeplinkViaMsaEnable = handleDeeplinkViaMsaEnable;
    }

    /**
     * Returns null when either the ad or its Parameters is null, so callers must check the result;
     * the pop-up strings are copied unvalidated and are checked only later by the getters.
     */
    public static AdRequestConfig fromAdInfo(BaseAdInfo ad, long loadTime) {
        if (ad == null) {
            return null;
        }
        BaseAdInfo.Parameters parameters = ad.getParameters();
        if (parameters == null) {
            return null;
        }
        // loadTime comes from the argument so the caller decides which load moment is recorded.
        AdRequestConfig config = new AdRequestConfig();
        config.setUpId(ad.getUpId());
        config.setId(ad.getId());
        config.setPackageName(ad.getPackageName());
        config.setLoadTime(loadTime);
        config.setBrand(ad.getBrand());
        config.setIconUrl(ad.getIconUrl());
        config.setDeeplink(ad.getDeeplink());
        config.setFirstAssetUrl(ad.getFirstAssetUrl());
        config.setValidationInfo(ad.getValidationInfo());
        config.setAdConfig(ad.getAdConfig());
        config.setHandleDeeplinkViaMsaEnable(ad.isHandleDeeplinkViaMsaEnable());
        config.setDownloadStartActivityClassName(ad.getDownloadStartActivityClassName());
        config.setPopStyle(parameters.popStyle);
        config.setPopExposedTime(parameters.popExposedTime);
        config.setPopExposedIntervalTime(parameters.popExposedIntervalTime);
        config.setInstallCacheTime(parameters.installCacheTime);
        config.setPopScene(parameters.popScene);
        return config;
    }

    public void setValidationInfo(String validationInfo) {
        this.validationInfo = validationInfo;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }
}
