/*
 * Holds every attribute of one loaded ad in a single string-keyed synchronized map, with typed
 * setters that write under fixed keys and getters that cast back and substitute a default when a
 * key is absent. Most setters go through putIfPresent, which drops null values, while the rest use
 * putData and can store null explicitly. Several display getters first read a debug system
 * property through Device and fall back to the map. toJsonObject builds a reporting view, toJson
 * and fromJson round-trip the whole map under one cache key when canCache is set, and the splash
 * show type is shared with ReaperSplashManager through its static field.
 */
package com.norrinix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.ReaperClickParam;
import com.norrinix.loader.ReaperImpressionParam;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.AdCallBack;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.thirdparty.fastjson.JSON;
import com.norrinix.thirdparty.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdInfo implements AppMiitInfoProvider {

    public static final String TAG = "AdInfo";
    /**
     * All reads and writes through getValue, putData, removeData, putAllData and containsKey lock
     * this map; Collections.synchronizedMap uses the wrapper itself as its mutex, so these blocks
     * and the wrapper's own methods exclude each other. getDataMap hands out this live instance,
     * not a copy.
     */
    public Map<String, Object> dataMap;
    /**
     * Kept as plain fields rather than map entries, so neither this flag nor isReadyToShow is
     * carried by toJson, fromJson or the map constructor.
     */
    public boolean isPriceChecked = false;
    public boolean isReadyToShow;

    public AdInfo() {
        dataMap = Collections.synchronizedMap(new HashMap<String, Object>());
        // The map constructor and fromJson run this first, so an adCacheStartTime entry in the
        // copied map replaces this stamp.
        setAdCacheStartTime(System.currentTimeMillis());
    }

    /**
     * Allows three retries: with retry_times at 0, 1 or 2 this returns true; after the third
     * increaseRetryTimes call the count is 3 and retrying stops.
     */
    public boolean canRetry() {
        int retries = getRetryTimes();
        return retries < 3;
    }

    /**
     * An absent count reads as 0, so the first call stores 1 and hasRetried becomes true.
     */
    public void increaseRetryTimes() {
        int retries = getRetryTimes();
        putData("retry_times", retries + 1);
    }

    private int getRetryTimes() {
        Object obj = getValue("retry_times");
        return obj == null ? 0 : (int)obj;
    }

    public boolean hasRetried() {
        return getRetryTimes() > 0;
    }

    /**
     * Defaults to 1 when setNetworkType was never called; toJsonObject reports this default.
     */
    public int getNetworkType() {
        Object obj = getValue("network_type");
        return obj == null ? 1 : (int)obj;
    }

    public boolean isReadyToShow() {
        return isReadyToShow;
    }

    public void setReadyToShow(boolean isReadyToShow) {
        this.isReadyToShow = isReadyToShow;
    }

    public AdInfo(Map<String, Object> dataMap) {
        this();
        // Entries in the given map are copied after the default constructor, so they override its
        // values, including the cache start time.
        putAllFromMap(dataMap);
    }

    /**
     * The parameter shadows the field, so the lock taken here is on the source map; when that map
     * is another AdInfo's synchronized map, its writers are blocked during the copy, and
     * putAllData then takes this object's own lock. A null map is ignored.
     */
    public void putAllFromMap(Map<String, Object> dataMap) {
        if (dataMap != null) {
            synchronized (dataMap) {
                putAllData(dataMap);
            }
        }
    }

    public void setRequestId(String requestId) {
        putData("request_id", requestId);
    }

    public void setCanCache(boolean canCache) {
        // Written through putIfPresent; while the key is absent canCache reads false, and toJson
        // refuses to serialize unless it is true.
        putIfPresent("canCache", canCache);
    }

    public void setAvail(boolean value) {
        putIfPresent("isAvail", value);
    }

    public void setAdPosId(String adPosId) {
        putIfPresent("adPosId", adPosId);
    }

    public String getAdPosId() {
        return (String) getValue("adPosId");
    }

    public void setActionType(int actionType) {
        putIfPresent("actionType", actionType);
    }

    /**
     * Defaults to 1; createReaperAppMiitInfo builds its result only for action type 2.
     */
    public int getActionType() {
        Object obj = getValue("actionType");
        return obj == null ? 1 : (int)obj;
    }

    public void setContentType(int contentType) {
        putIfPresent("contentType", contentType);
    }

    public void setAdName(String adName) {
        putIfPresent("adName", adName);
    }

    public void setAdType(String adType) {
        putIfPresent("adType", adType);
    }

    public void setTitle(String title) {
        putIfPresent("title", title);
    }

    public void setDesc(String desc) {
        putIfPresent("desc", desc);
    }

    public void setPublisher(String publisher) {
        putIfPresent("Publisher", publisher);
    }

    public String getPublisher() {
        return (String) getValue("Publisher");
    }

    public void setBtnText(String btnText) {
        putIfPresent("btnText", btnText);
    }

    public void setImgWidth(int imgWidth) {
        putIfPresent("imgWidth", imgWidth);
    }

    public void setVideoDuration(int videoDuration) {
        putIfPresent("videoDuration", videoDuration);
    }

    public void setImgHeight(int imgHeight) {
        putIfPresent("imgHeight", imgHeight);
    }

    public void setImgUrl(String imgUrl) {
        putIfPresent("imgUrl", imgUrl);
    }

    public void setExpireTime(String expireTime) {
        // Expected to be a count of seconds in text form; isExpired parses it with Long.parseLong,
        // so a non-numeric value makes isExpired throw NumberFormatException.
        putData("expire_time", expireTime);
    }

    public void setSilentI(boolean silentI) {
        putData("silent_i", silentI);
    }

    public void setSilentO(boolean silentO) {
        putData("silent_o", silentO);
    }

    public void setSkipBtnPos(String skipBtnPos) {
        putData("skip_btn_pos", skipBtnPos);
    }

    public void setSilentEffective() {
        putData("silent_effective", true);
    }

    public void setAdLocalAppId(String adLocalAppId) {
        putIfPresent("adLocalAppId", adLocalAppId);
    }

    public void setAdPosIdLocal(String adPosIdLocal) {
        putIfPresent("adLocalPosId", adPosIdLocal);
    }

    public void setAdLogUrl(String adLogUrl) {
        putIfPresent("adLogUrl", adLogUrl);
    }

    /**
     * Besides storing the price, pushes it to the attached ReaperAdSense as its default price; if
     * setAdSense has not run yet, only the map entry changes.
     */
    public void setBiddingPrice(int biddingPrice) {
        putData("bidding_price", biddingPrice);

        ReaperAdSense adSense = getAdSense();
        if (adSense != null) {
            adSense.setDefaultPrice(biddingPrice);
        }
    }

    public void setBasePrice(int basePrice) {
        putData("base_price", basePrice);
    }

    public void setPolicyId(String policyId) {
        putData("policy_id", policyId);
    }

    public String getPolicyId() {
        return (String) getValue("policy_id");
    }

    public void setPolAdsReq(String value) {
        putData("pol_ads_req", value);
    }

    public String getPolAdsReq() {
        return (String) getValue("pol_ads_req");
    }

    public void setAdsAdvType(String value) {
        putData("ads_adv_type", value);
    }

    public String getAdsAdvType() {
        return (String) getValue("ads_adv_type");
    }

    public void setOutLockerRequestType(String value) {
        putData("out_locker_request_type", value);
    }

    public void setOutLockerStyle(String value) {
        putData("out_locker_style", value);
    }

    public void setShowOpenCd(String value) {
        putData("show_open_cd", value);
    }

    public void setIconSize(String value) {
        putData("icon_size", value);
    }

    public void setIconStyle(String value) {
        putData("icon_style", value);
    }

    public void setIconPos(String value) {
        putData("icon_pos", value);
    }

    public void setOutDesktopRequestType(String value) {
        putData("out_desktop_request_type", value);
    }

    public void setOutDesktopStyle(String value) {
        putData("out_desktop_style", value);
    }

    public void setAdDownload(String value) {
        putData("ad_download", value);
    }

    public void setSplashFullScreen(String value) {
        // Writes the same value into the shared static on ReaperSplashManager and into this
        // object's map; the static is cleared by the next non-debug getSplashFullScreen call on
        // any AdInfo.
        ReaperSplashManager.REAPER_SPLASH_SHOW_TYPE = value;
        putData("type_splash_full_screen", value);
    }

    /**
     * A non-empty debug.reaper.splash.fullscreen property wins unless it is the text null, and
     * that branch leaves the shared static untouched. Otherwise this object's value is used, then
     * the static as fallback. Example: ad A calls setSplashFullScreen("1"); ad B with no own value
     * calls this and gets "1", clearing the static; ad C with no own value then gets an empty
     * string, while A still gets "1" from its map.
     */
    public String getSplashFullScreen() {
        String debugFullScreen= Device.getSystemProperty("debug.reaper.splash.fullscreen", "");
        if (!TextUtils.isEmpty(debugFullScreen) && !"null".equals(debugFullScreen)) {
            return debugFullScreen;
        } else {
            String fullScreen = (String) getValue("type_splash_full_screen");
            if (TextUtils.isEmpty(fullScreen)) {
                fullScreen = ReaperSplashManager.REAPER_SPLASH_SHOW_TYPE;
            }
            // the global show type is consumed once
            ReaperSplashManager.REAPER_SPLASH_SHOW_TYPE = "";
            return fullScreen;
        }
    }

    public void setOst(String value) {
        putData("ost", value);
    }

    public String getShowType() {
        // Unlike getSplashFullScreen, any non-empty property value is returned, including the text
        // null; otherwise the ost entry or null.
        String debugShowType = Device.getSystemProperty("debug.reaper.splash.show_type", "");
        if (!TextUtils.isEmpty(debugShowType)) {
            return debugShowType;
        }

        return (String) getValue("ost");
    }

    public void setShowDays(int value) {
        putIfPresent("show_days", value);
    }

    public void setShowHours(int value) {
        putIfPresent("show_hours", value);
    }

    public void setShowInterval(int value) {
        putIfPresent("show_interval", value);
    }

    public void setCacheRequestId(String value) {
        putIfPresent("cache_request_id", value);
    }

    public void setCacheAdPosId(String value) {
        putIfPresent("cache_adPosId", value);
    }

    public void setCachePolicyId(String value) {
        putIfPresent("cache_policy_id", value);
    }

    public void setMateStyle(String value) {
        putIfPresent("mate_style", value);
    }

    public void setRequestActivity(String requestActivity) {
        putIfPresent("request_activity", requestActivity);
    }

    /**
     * Stores the activity's toString text rather than the Activity itself, and the literal string
     * null when no activity is given, so the key is always written.
     */
    public void setDisplayActivity(Activity activity) {
        String activityStr = "null";
        if (activity != null) {
            activityStr = activity.toString();
        }

        ReaperLog.debugLogTagged(TAG, "setDisplayActivity activity: " + activity);
        putIfPresent("display_activity", activityStr);
    }

    public String getDisplayActivity() {
        return (String) getValue("display_activity");
    }

    /**
     * Stores width and height separately plus a joined text form: 720 and 1280 give imgSize
     * 720*1280. Zero sizes are still stored here, unlike ImageInfo.buildMap, which omits them.
     */
    public void setImgSize(int width, int height) {
        String size = width + "*" + height;
        setImgWidth(width);
        setImgHeight(height);
        putIfPresent("imgSize", size);
    }

    public void setVideoUrl(String videoUrl) {
        putIfPresent("videoUrl", videoUrl);
    }

    public void setInsertStyle(String insertStyle) {
        putIfPresent("insert_style", insertStyle);
    }

    public void setStyle16to9(String style16to9) {
        putIfPresent("style16_9", style16to9);
    }

    public String getStyle16to9() {
        return (String) getValue("style16_9");
    }

    public void setPictureTextLayout(int pictureTextLayout) {
        putIfPresent("pictureTextLayout", pictureTextLayout);
    }

    public int getPictureTextLayout() {
        Object value = getValue("pictureTextLayout");
        // -1 stands for no layout chosen, distinct from a stored 0.
        return value == null ? -1 : (int)value;
    }

    public void setClickAnimation(String clickAnimation) {
        putIfPresent("click_animation", clickAnimation);
    }

    public void setImgFiles(List<File> files) {
        putIfPresent("imgFiles", files);
    }

    public void setImgFile(String imgFilePath) {
        putIfPresent("imgFile", imgFilePath);
    }

    public void setSmallImgFile(String imgFilePath) {
        putIfPresent("smallImgFile", imgFilePath);
    }

    public void setAppPermissions(String appPermissions) {
        putIfPresent("app_permissions", appPermissions);
    }

    public String getAppPermissions() {
        return (String) getValue("app_permissions");
    }

    public void setAppPermissionsUrl(String appPermissionsUrl) {
        putIfPresent("app_permissions_url", appPermissionsUrl);
    }

    public String getAppPermissionsUrl() {
        return (String) getValue("app_permissions_url");
    }

    public void setAppPrivacyUrl(String appPrivacyUrl) {
        putIfPresent("app_privacy_url", appPrivacyUrl);
    }

    public String getAppPrivacyUrl() {
        return (String) getValue("app_privacy_url");
    }

    public void setAppFunctionDescUrl(String appFunctionDescUrl) {
        putIfPresent("app_function_desc_url", appFunctionDescUrl);
    }

    public String getAppFunctionDescUrl() {
        return (String) getValue("app_function_desc_url");
    }

    public void setShakeSensitivity(int shakeSensitivity) {
        putIfPresent("shake_sensitivity", shakeSensitivity);
    }

    public void setWhiteTrackEvents(String whiteTrackEvents) {
        putIfPresent("white_track_events", whiteTrackEvents);
    }

    public String getWhiteTrackEvents() {
        return (String) getValue("white_track_events");
    }

    public void setAdsenseUniId(String value) {
        putIfPresent("adsense_uni_id", value);
    }

    public String getAdsenseUniId() {
        return (String) getValue("adsense_uni_id");
    }

    public void setPriority(String priority) {
        putData("priority", priority);
    }

    public void setCmTo(String value) {
        putData("cm_to", value);
    }

    public void setAdTo(String value) {
        putData("ad_to", value);
    }

    public String getAdTo() {
        return (String) getValue("ad_to");
    }

    public String getExpireTime() {
        Object expireTime = getValue("expire_time");
        // Returns "0" when never set, which isExpired treats as already expired for any positive
        // time.
        return expireTime == null ? "0" : expireTime.toString();
    }

    public boolean isSilentI() {
        Object silentI = getValue("silent_i");
        return silentI != null && (boolean) silentI;
    }

    public boolean isSilentO() {
        Object silentO = getValue("silent_o");
        return silentO != null && (boolean) silentO;
    }

    public boolean isSilentEffective() {
        Object silentEffective = getValue("silent_effective");
        return silentEffective != null && (boolean)silentEffective;
    }

    public String getAdName() {
        return (String) getValue("adName");
    }

    public String getUuid() {
        return (String) getValue("uuid");
    }

    /**
     * Generates an id only when the key is missing, so repeated calls keep the first uuid, and a
     * uuid copied in through the map constructor or fromJson is preserved.
     */
    public void ensureUuid() {
        if (!containsKey("uuid")) {
            putIfPresent("uuid", UuidGenerator.generate());
        }
    }

    public boolean isDeepLink() {
        Object isDeepLink = getValue("isDeepLink");
        return isDeepLink != null && (boolean) isDeepLink;
    }

    public void setDeepLink(boolean isDeepLink) {
        putIfPresent("isDeepLink", isDeepLink);
    }

    public String getDeepLinkUrl() {
        return (String) getValue("deepLinkUrl");
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        putIfPresent("deepLinkUrl", deepLinkUrl);
    }

    public String getTitle() {
        return (String) getValue("title");
    }

    public int getContentType() {
        Object contentType = getValue("contentType");
        return contentType == null ? 2 : (int)contentType;
    }

    public String getSkipBtnPos() {
        // Like the other debug-aware getters here, a non-empty system property overrides the
        // stored value; an empty property falls through to the map entry, which may be null.
        String debugSkipPos = Device.getSystemProperty("debug.reaper.skip.pos", "");
        if (!TextUtils.isEmpty(debugSkipPos)) {
            return debugSkipPos;
        }

        return (String) getValue("skip_btn_pos");
    }

    public String getSkipBtnSize() {
        String debugSkipSize = Device.getSystemProperty("debug.reaper.skip.size", "");
        if (!TextUtils.isEmpty(debugSkipSize)) {
            return debugSkipSize;
        }

        return (String) getValue("skip_btn_size");
    }

    public void setSkipBtnSize(String skipBtnSize) {
        putData("skip_btn_size", skipBtnSize);
    }

    public String getIconSize() {

        String debugIconSize = Device.getSystemProperty("debug.reaper.splash.float_icon_size", "");
        if (!TextUtils.isEmpty(debugIconSize)) {
            return debugIconSize;
        }

        return (String) getValue("icon_size");
    }

    public String getIconStyle() {

        String debugIconStyle = Device.getSystemProperty("debug.reaper.splash.float_icon_style", "");
        if (!TextUtils.isEmpty(debugIconStyle)) {
            return debugIconStyle;
        }

        return (String) getValue("icon_style");
    }

    public String getIconPos() {

        String debugIconPos = Device.getSystemProperty("debug.reaper.splash.float_icon_pos", "");
        if (!TextUtils.isEmpty(debugIconPos)) {
            return debugIconPos;
        }

        return (String) getValue("icon_pos");
    }

    public String getShowOpenCd() {
        // The debug.reaper.skip_show_count property overrides show_open_cd; the result feeds
        // isShowOpenCdEnabled.
        String skipShowOpen = Device.getSystemProperty("debug.reaper.skip_show_count", "");
        if (!TextUtils.isEmpty(skipShowOpen)) {
            return skipShowOpen;
        }

        return (String) getValue("show_open_cd");
    }

    public String getOutLockerStyle() {
        return (String) getValue("out_locker_style");
    }

    public String getOutLockerRequestType() {
        return (String) getValue("out_locker_request_type");
    }

    public String getOutDesktopStyle() {
        return (String) getValue("out_desktop_style");
    }

    public String getOutDesktopRequestType() {
        return (String) getValue("out_desktop_request_type");
    }

    public String getAdSourceText() {
        return (String) getValue("ad_source_text");
    }

    public void setAdSourceText(String adSourceText) {
        putIfPresent("ad_source_text", adSourceText);
    }

    public String getAdSourceUrl() {
        return (String) getValue("adSourceUrl");
    }

    public void setAdSourceUrl(String adSourceUrl) {
        putIfPresent("adSourceUrl", adSourceUrl);
    }

    public void setAdSourceBitmap(Bitmap bitmap) {
        putIfPresent("adSourceBitmap", bitmap);
    }

    public Bitmap getAdSourceBitmap() {
        return (Bitmap) getValue("adSourceBitmap");
    }

    public String getBrandName() {
        return (String) getValue("brandName");
    }

    public String getAppIconUrl() {
        return (String) getValue("appIconUrl");
    }

    public String getAppName() {
        return (String) getValue("appName");
    }

    public void setAppPackageName(String packageName) {
        putIfPresent("appPackageName", packageName);
    }

    public void setAppVersionCode(int appVersionCode) {
        putIfPresent("appVersionCode", appVersionCode);
    }

    public void setAppSize(long appSize) {
        putIfPresent("appSize", appSize);
    }

    public void setAppName(String appName) {
        putIfPresent("appName", appName);
    }

    public int getAppVersionCode() {
        Object versionCode = getValue("appVersionCode");
        return versionCode == null ? 0 : (int)versionCode;
    }

    public long getAppSize() {
        // Accepts the size boxed as either Integer or Long, so a value stored as an int still
        // reads; any other type or a missing key yields 0.
        if (containsKey("appSize")) {
            Object size = getValue("appSize");
            if (size instanceof Integer) {
                return (int)size;
            } else if (size instanceof Long) {
                return (long)size;
            }
        }
        return 0;
    }

    public String getAppPackageName() {
        return (String) getValue("appPackageName");
    }

    public String getCmTo() {
        return (String) getValue("cm_to");
    }

    public void setRewardVideo(boolean isRewardVideo) {
        putIfPresent("isRewardVideo", isRewardVideo);
    }

    public boolean isRewardVideo() {
        Object value = getValue("isRewardVideo");
        return value != null && (boolean) value;
    }

    public int getImgHeight() {
        return getIntValue("imgHeight");
    }

    public String getAdDownload() {
        return (String) getValue("ad_download");
    }

    public String getSmallImgUrl() {
        return (String) getValue("smallImgUrl");
    }

    public File getSmallImgFile() {
        // Returns a File only when the stored path exists on disk at call time; a missing path and
        // a deleted file both give null.
        File file = null;
        String imgFilePath = (String) getValue("smallImgFile");
        if (imgFilePath != null) {
            file = new File(imgFilePath);
            if (!file.exists()) file = null;
        }
        return file;
    }

    public void setSmallImgUrl(String url) {
        putIfPresent("smallImgUrl", url);
    }

    public void setBtnIconUrl(String url) {
        putIfPresent("btnIconUrl", url);
    }

    public void setClickFrom(String clickFrom) {
        putData("click_from", clickFrom);
    }

    public String getClickFrom() {
        return (String) getValue("click_from");
    }

    public File getImgFile() {
        // Same existence check as getSmallImgFile: a path whose file is gone yields null, so
        // toJsonObject reports ImgFile as null.
        File file = null;
        String imgFilePath = (String) getValue("imgFile");
        if (imgFilePath != null) {
            file = new File(imgFilePath);
            if (!file.exists()) file = null;
        }
        return file;
    }

    public String getImgUrl() {
        return (String) getValue("imgUrl");
    }

    public String getInteractType() {
        return (String) getValue("interact_type");
    }

    public void setInteractType(String interactType) {
        putIfPresent("interact_type", interactType);
    }

    public long getCacheAge() {
        // Milliseconds since adCacheStartTime. A fresh object reports roughly 0 because the
        // constructor stamps it, and one rebuilt from a cached map counts from the original start.
        // If the key were absent the start reads as 0 and the age equals the current epoch time.
        return System.currentTimeMillis() - getAdCacheStartTime();
    }

    public long getAdCacheStartTime() {
        Object adCacheStartTime = getValue("adCacheStartTime");
        if (adCacheStartTime == null) {
            return 0;
        }

        return (long) adCacheStartTime;
    }

    public void setAdCacheStartTime(long adCacheStartTime) {
        putIfPresent("adCacheStartTime", adCacheStartTime);
    }

    public List<File> getImgFiles() {
        return (List<File>) getValue("imgFiles");
    }

    public int getImgWidth() {
        return getIntValue("imgWidth");
    }

    public int getShowDays() {
        return getIntValue("show_days");
    }

    public int getShowHours() {
        return getIntValue("show_hours");
    }

    public int getShowInterval() {
        return getIntValue("show_interval");
    }

    public void ensureActivity() {
        // Only removes any activity entry so no Activity reference stays in the map; nothing is
        // stored.
        if (containsKey("activity")) {
            removeData("activity");
        }
    }

    public ReaperClickParam getClickParam() {
        return (ReaperClickParam) getValue("click_param");
    }

    public void setPriceChecked(boolean priceChecked) {
        isPriceChecked = priceChecked;
    }

    public boolean isPriceChecked() {
        return isPriceChecked;
    }

    public ReaperImpressionParam getShowParam() {
        return (ReaperImpressionParam) getValue("show_param");
    }

    public ReaperJSONObject toJsonObject() {
        // Assembles a fixed reporting view from the typed getters, so their defaults apply
        // (ContentType 2, ActionType 1, NetworkType 1, ExpireTime "0") and no debug property is
        // consulted. ImgFile is checked on disk, and the bidding fields read the BiddingConfig
        // singleton. The result is wrapped one level deep under AdInfo.
        ReaperJSONObject adsJsonObject = new ReaperJSONObject();
        adsJsonObject.put("Uuid", getUuid());
        adsJsonObject.put("RequestId", getRequestId());
        adsJsonObject.put("AdSource", getAdName());
        adsJsonObject.put("AdPosId", getAdPosId());
        adsJsonObject.put("AdStatus", getAdStatus());
        adsJsonObject.put("Title", getTitle());
        adsJsonObject.put("Desc", getDesc());
        adsJsonObject.put("BtnText", getBtnText());
        adsJsonObject.put("AdLocalAppId", getAdLocalAppId());
        adsJsonObject.put("AdLocalPosId", getAdLocalPosId());
        adsJsonObject.put("ContentType", getContentType());
        adsJsonObject.put("ActionType", getActionType());
        adsJsonObject.put("ExpireTime", getExpireTime());
        adsJsonObject.put("SilentI", isSilentI());
        adsJsonObject.put("SilentO", isSilentO());
        adsJsonObject.put("CanCache", canCache());
        adsJsonObject.put("Priority", getPriority());
        adsJsonObject.put("ImgUrl", getImgUrl());
        adsJsonObject.put("ImgSize", getImgSize());
        adsJsonObject.put("ImgFile", getImgFile());
        adsJsonObject.put("ImgUrls", getImgUrls());
        adsJsonObject.put("VideoUrl", getVideoUrl());
        adsJsonObject.put("VideoDuration", getVideoDuration());
        adsJsonObject.put("AdSourceLogoUrl", getAdSourceUrl());
        adsJsonObject.put("AdSourceText", getAdSourceText());
        adsJsonObject.put("BtnUrl", getBtnUrl());
        adsJsonObject.put("BrandName", getBrandName());
        adsJsonObject.put("AppIconUrl", getAppIconUrl());
        adsJsonObject.put("AppName", getAppName());
        adsJsonObject.put("AppPackageName", getAppPackageName());
        adsJsonObject.put("AppVersionCode", getAppVersionCode());
        adsJsonObject.put("AppSize", getAppSize());
        adsJsonObject.put("NetworkType", getNetworkType());
        adsJsonObject.put("IsDeepLink", isDeepLink());
        adsJsonObject.put("DeepLinkUrl", getDeepLinkUrl());
        adsJsonObject.put("OpenAppDetailPage", isOpenAppDetailPage());
        adsJsonObject.put("AppDetailPageAutoDownload", isAppDetailPageAutoDownload());
        adsJsonObject.put("ClickFrom", getClickFrom());
        adsJsonObject.put("HasComponent", hasComponent());
        adsJsonObject.put("ComponentName", getComponentName());
        adsJsonObject.put("CmTo", getCmTo());
        adsJsonObject.put("AdTo", getAdTo());
        adsJsonObject.put("AdsAdvType", getAdsAdvType());

        adsJsonObject.put("BasePrice", getBasePrice());
        adsJsonObject.put("BiddingFloorPrice", getBiddingFloorPrice());
        adsJsonObject.put("isPricePostback", BiddingConfig.getInstance().isPricePostback());
        adsJsonObject.put("BackPercent", BiddingConfig.getInstance().getBackPercent());
        adsJsonObject.put("ShowDays", getShowDays());
        adsJsonObject.put("ShowHours", getShowHours());
        adsJsonObject.put("ShowInterval", getShowInterval());
        adsJsonObject.put("AdsShowHours", getAdsShowDays());
        adsJsonObject.put("AdsShowInterval", getAdsShowInterval());
        ReaperJSONObject adInfo = new ReaperJSONObject();
        adInfo.put("AdInfo", adsJsonObject);
        return adInfo;
    }

    @Override
    public ReaperAppMiitInfo createReaperAppMiitInfo() {
        AppMiitInfoImpl appMiitInfo = null;
        // Builds the app info only for action type 2; any other action type, including the default
        // 1, returns null. Permissions are parsed from the app_permissions string by
        // PermissionList.
        if (getActionType() == 2) {
            appMiitInfo = new AppMiitInfoImpl();

            appMiitInfo.setAppName(getAppName());
            appMiitInfo.setDesc(getDesc());
            appMiitInfo.setAppSize(getAppSize());
            appMiitInfo.setVersionName(getAppVersionName());
            appMiitInfo.setIconUrl(getAppIconUrl());
            appMiitInfo.setPrivacyUrl(getAppPrivacyUrl());
            appMiitInfo.setPublisher(getPublisher());
            appMiitInfo.setPermissionsUrl(getAppPermissionsUrl());
            appMiitInfo.setFunctionDescUrl(getAppFunctionDescUrl());
            appMiitInfo.setPermissions(PermissionList.parse(getAppPermissions()).getPermissions());
        }

        ReaperLog.debugLogTagged(TAG, "createReaperAppMiitInfo " + appMiitInfo);
        return appMiitInfo;
    }

    public void setAdSense(ReaperAdSense adSense) {
        putData("reaper_ad_sense", adSense);
    }

    public ReaperAdSense getAdSense() {
        // Returns null when no ad sense was stored; setBiddingPrice and hasAdSenseInfo both check
        // for that.
        Object adSense = getValue("reaper_ad_sense");
        if (adSense != null) {
            return (ReaperAdSense) adSense;
        }
        return null;
    }

    /**
     * Returns false when no ad sense was set; getAdSense returns null in that case.
     */
    public boolean hasAdSenseInfo() {
        ReaperAdSense adSense = getAdSense();
        return adSense != null && adSense.hasAdShowLimit();
    }

    public boolean isAvail() {
        // Defaults to true, so an ad counts as available until setAvail(false) stores false.
        Object value = getValue("isAvail");
        return value == null ? true : (boolean)value;
    }

    public String getAdStatus() {
        return (String) getValue("ad_status");
    }

    public void setAdStatus(String adStatus) {
        putData("ad_status", adStatus);
    }

    public String getAdLocalAppId() {
        return (String) getValue("adLocalAppId");
    }

    public String getAdLocalPosId() {
        return (String) getValue("adLocalPosId");
    }

    public String getPriority() {
        return (String) getValue("priority");
    }

    public int getVideoDuration() {
        Object videoDuration = getValue("videoDuration");
        return videoDuration == null ? 0 : (int)videoDuration;
    }

    public List<String> getImgUrls() {
        return (List<String>) getValue("imgUrls");
    }

    public String getBtnUrl() {
        return (String) getValue("btnurl");
    }

    public String getBtnIconUrl() {
        return (String) getValue("btnIconUrl");
    }

    public String getAdType() {
        return (String) getValue("adType");
    }

    public String getImgSize() {
        return (String) getValue("imgSize");
    }

    public String getVideoUrl() {
        return (String) getValue("videoUrl");
    }

    public boolean isMute() {
        Object isMute =  getValue("isMute");
        return isMute != null && (boolean) isMute;
    }

    public void setMute(boolean isMute) {
        putIfPresent("isMute", isMute);
    }

    public void setBiddingType(boolean isBiddingType) {
        putData("is_bidding_type", isBiddingType);
    }

    public boolean isBiddingType() {
        Object isBiddingType = getValue("is_bidding_type");
        return isBiddingType != null && (boolean) isBiddingType;
    }

    public boolean isAppDetailPageAutoDownload() {
        Object value = getValue("isAppDetailPageAutoDownload");
        return value != null && (boolean) value;
    }

    public boolean isOpenAppDetailPage() {
        Object isOpenAppDetailPage = getValue("isOpenAppDetailPage");
        return isOpenAppDetailPage != null && (boolean) isOpenAppDetailPage;
    }

    public int getIntValue(String key) {
        // Returns 0 for a missing key or a stored null; the cast needs an Integer box, so a Long
        // or any other stored type throws ClassCastException.
        Object value = getValue(key);
        return value != null ? (int) value : 0;
    }

    public Object getValue(String key) {
        // Returns null both for a missing key and for a key stored with null; the typed getters
        // treat both as absent and apply their defaults.
        synchronized (dataMap) {
            Object value = dataMap.get(key);
            return value;
        }
    }

    public Object getRawValue(String key) {
        return getValue(key);
    }

    public void putValue(String key, Object value) {
        // Public writes go through the null filter: a null value or an empty key is ignored, so
        // this cannot clear an entry.
        putIfPresent(key, value);
    }

    private void putIfPresent(String key, Object value) {
        // Skips empty keys and null values, so setters built on it never erase an entry; passing
        // null leaves the old value in place.
        if (!TextUtils.isEmpty(key) && value != null) {
            putData(key, value);
        }
    }

    private void putData(String key, Object value) {
        // Stores unconditionally, including null, so setters built on it, such as setRequestId or
        // setPolicyId, can overwrite a value with null; the key then stays present for
        // containsKey.
        synchronized (dataMap) {
            dataMap.put(key, value);
        }
    }

    private void removeData(String key) {
        synchronized (dataMap) {
            dataMap.remove(key);
        }
    }

    private void putAllData(Map<String, Object> extras) {
        synchronized (dataMap) {
            dataMap.putAll(extras);
        }
    }

    public boolean containsKey(String key) {
        // Reports true for a key stored with null through putData, so it can differ from a
        // non-null check on the getter.
        synchronized (dataMap) {
            return dataMap.containsKey(key);
        }
    }

    @Override
    public String toString() {
        // Goes through toJsonObject, so logging an AdInfo checks the image file on disk and writes
        // the floor-price debug log line.
        return toJsonObject().toJSONString();
    }

    public void deleteDownloadFile() {
        // Does nothing when no download path is stored or the file no longer exists; a failed
        // delete is only logged and not reported to the caller.
        String path = getAppDownloadFile();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            boolean delete = file.delete();
            if (delete) {
                ReaperLog.debugLog("delete app download file success. uuid:" + getUuid() + " path:" + path);
            } else {
                ReaperLog.debugLog("delete app download file failed. uuid:" + getUuid() + " path:" + path);
            }
        }
    }

    public Map<String, Object> getDataMap() {
        // Returns the live synchronized map; iteration over it has to hold its lock, and writes
        // made through it bypass the null filtering of putIfPresent.
        return dataMap;
    }

    public boolean isExpired(long bootTime) {
        // Compares milliseconds with expire_time scaled up from seconds: with expire_time "60" the
        // limit is 60000, so a bootTime of 61000 is expired and 60000 is not.
        return bootTime > Long.parseLong(getExpireTime()) * 1000L;
    }

    public void loadPolicy(Context context) {
        // Applies silent flags from the first policy item whose package name matches this ad's
        // package; "1" maps to true and any other value to false. With no package name, no items
        // or no match, the existing flags stay unchanged.
        String pkgName = getAppPackageName();
        if (!TextUtils.isEmpty(pkgName)) {
            List<AdPolicyItem> policyItems = AdPolicyLoader.getPolicyItems(getAdPosId(), getAdsenseUniId());
            if (policyItems != null) {
                for (AdPolicyItem item : policyItems) {
                    if (pkgName.equals(item.packageName)) {
                        boolean silentI = "1".equals(item.silentI);
                        boolean silentO = "1".equals(item.silentO);
                        setSilentI(silentI);
                        setSilentO(silentO);
                        break;
                    }
                }
            }
        }
    }

    public String getAppDownloadFile() {
        return (String) getValue("appDownloadFile");
    }

    public void setAppDownloadFile(String downloadFile) {
        putIfPresent("appDownloadFile", downloadFile);
    }

    public int getBiddingPrice() {
        // Uses bidding_price only for bidding-type ads and otherwise returns base_price. Example:
        // base 50 and bidding 80 give 50 until setBiddingType(true), after which they give 80.
        boolean isBiddingType = isBiddingType();
        Object biddingPrice = getValue("bidding_price");
        int price = biddingPrice == null ? 0 : (int)biddingPrice;
        return isBiddingType ? price : getBasePrice();
    }

    public int getBasePrice() {
        Object basePrice = getValue("base_price");
        return basePrice == null ? 0 : (int)basePrice;
    }

    public void setBiddingFloorPrice(int biddingFloorPrice) {
        putIfPresent("bidding_floor_price", biddingFloorPrice);
    }

    public int getBiddingFloorPrice() {
        Object biddingFloorPrice = getValue("bidding_floor_price");
        // Uses instanceof rather than a cast, so a missing or non-Integer value yields 0 instead
        // of throwing; every call writes a debug log line.
        int floorPrice = biddingFloorPrice instanceof Integer ? (int)biddingFloorPrice : 0;
        ReaperLog.debugLogTagged(TAG, "getBiddingFloorPrice biddingFloorPrice: " + floorPrice);
        return floorPrice;
    }

    public boolean isShowOpenCdEnabled() {
        // True for every value except exactly "2": "1", "0", an empty string and null all enable
        // it.
        String showOpenCd = getShowOpenCd();
        return "1".equals(showOpenCd) || !"2".equals(showOpenCd);
    }

    public void markOptimizeFill() {
        putIfPresent("is_optimize_fill", "1");
    }

    public void attachImageFile(String url, File file) {
        // Finds the first image map added by addImage whose url equals the given one and attaches
        // the file to it; a null url, no image list, no match or a null file leave everything
        // unchanged.
        if (url == null) {
            return;
        }

        List<Map> imageList = (List<Map>) getValue("imageList");
        if (imageList != null) {
            for (Map info : imageList) {
                if (url.equals(info.get("url"))) {
                    ImageInfo.attachFile(info, file);
                    break;
                }
            }
        }
    }

    /**
     * Mutable description of one ad image; addImage stores a map built from it, not the object, so
     * later changes to an ImageInfo do not reach the stored list.
     */
    public static class ImageInfo {
        public static final int TYPE_ALT = 1;
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_EXTRA = 2;

        public File file;
        public int type = 0;
        public int width = 0;
        public int height = 0;
        public String md5;
        public String url;

        public ImageInfo(String url) {
            this.url = url;
        }

        public ImageInfo(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public static Map toMap(ImageInfo imageInfo) {
            return buildMap(imageInfo);
        }

        public static void attachFile(Map json, File file) {
            putFile(json, file);
        }

        public ImageInfo(String url, int type) {
            this.url = url;
            this.type = type;
        }

        public static Map<String, Object> buildMap(ImageInfo imageInfo) {
            // Omits null url, md5 and file and zero width and height, but always writes type, so a
            // bare ImageInfo(url) becomes just url plus type 0.
            Map<String, Object> map = new HashMap<>();
            if (imageInfo.url != null) {
                map.put("url", imageInfo.url);
            }
            if (imageInfo.md5 != null) {
                map.put("md5", imageInfo.md5);
            }
            if (imageInfo.file != null) {
                map.put("file", imageInfo.file);
            }
            if (imageInfo.width != 0) {
                map.put("width", imageInfo.width);
            }
            if (imageInfo.height != 0) {
                map.put("height", imageInfo.height);
            }
            map.put("type", imageInfo.type);
            return map;
        }

        public static void putFile(Map<String, Object> json, File file) {
            // A null file is ignored, so this never removes an existing file entry.
            if (file != null) {
                json.put("file", file);
            }
        }

        public void setFile(File file) {
            this.file = file;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

    public void addImage(ImageInfo imageInfo) {
        // Creates the list on first use and stores it in the map; later images are appended to
        // that same list object in place. Each image is converted to a map when it is added.
        List<Map> imageList = (List<Map>) getValue("imageList");
        if (imageList == null) {
            imageList = new ArrayList<>();
            putIfPresent("imageList", imageList);
        }
        imageList.add(ImageInfo.toMap(imageInfo));
    }

    public void addAllImgUrls(List<String> imgUrls) {
        // Replaces the stored imgUrls entry with the given list object rather than appending to
        // it; a null list leaves the old one.
        putIfPresent("imgUrls", imgUrls);
    }

    public void setComponentName(String componentName) {
        putData("ComponentName", componentName);
    }

    public String getComponentName() {
        return (String) getValue("ComponentName");
    }

    public boolean hasComponent() {
        Object value = getValue("hasComponent");
        return value != null && (boolean) value;
    }

    public void setHasComponent(boolean value) {
        putData("hasComponent", value);
    }

    public boolean isRenderSuccessWithLoadImage() {
        Object value = getValue("render_success_with_load_image");
        return value != null && (boolean)value;
    }

    public void setRenderSuccessWithLoadImage(boolean renderSuccessWithLoadImage) {
        putIfPresent("render_success_with_load_image", renderSuccessWithLoadImage);
    }

    public void setAdRequestPolicy(AdRequestPolicy adRequestPolicy) {
        putData("AdRequestPolicy", adRequestPolicy);
    }

    public AdRequestPolicy getAdRequestPolicy() {
        Object value =  getValue("AdRequestPolicy");
        return value == null? null: (AdRequestPolicy)value;
    }

    public boolean isComponentClicked() {
        Object value = getValue("isComponentClicked");
        return value != null && (boolean) value;
    }

    public void setCsjSiInterval(int interval) {
        putData("csj_si_interval", interval);
    }

    public int getCsjSiInterval() {
        Object value = getValue("csj_si_interval");
        return value == null ? 0 : (int) value;
    }

    public void setAdCallback(AdCallBack adCallback) {
        putData("ad_callback", adCallback);
    }

    public AdCallBack getAdCallback() {
        return (AdCallBack) getValue("ad_callback");
    }

    public static String toJson(AdInfo adInfo) {
        // Returns null unless canCache is true. The whole live map, including any callback, ad
        // sense or bitmap objects it holds, goes to the JSON library under _CACHE_KEY_; any
        // exception is printed and yields null.
        if (!adInfo.canCache()) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("_CACHE_KEY_", adInfo.getDataMap());
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static AdInfo fromJson(String json) {
        // Reverses toJson: reads the map under _CACHE_KEY_ and copies it into a fresh AdInfo,
        // whose construction stamp is replaced when the cached map carries adCacheStartTime. Value
        // types come from the JSON parser rather than from the original setters. A missing key or
        // any exception yields null.
        try {
            JSONObject jsonObject = (JSONObject) JSON.parseObject(json);
            Map<String, Object> extras = (Map<String, Object>) jsonObject.get("_CACHE_KEY_");
            if (extras != null) {
                AdInfo adInfo = new AdInfo();
                adInfo.putAllFromMap(extras);
                return adInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public boolean canCache() {
        // Absent means false, which makes toJson return null.
        Object value = getValue("canCache");
        return value != null && (boolean) value;
    }

    public void setAdsShowDays(int adsShowDays) {
        putIfPresent("ads_show_days", adsShowDays);
    }

    public void setAdsShowInterval(int adsShowInterval) {
        putIfPresent("ads_show_interval", adsShowInterval);
    }

    public int getAdsShowDays() {
        return getIntValue("ads_show_days");
    }

    public int getAdsShowInterval() {
        return getIntValue("ads_show_interval");
    }

    public String getDesc() {
        return (String) getValue("desc");
    }

    public String getRequestId() {
        return (String) getValue("request_id");
    }

    public String getAppVersionName() {
        return (String) getValue("appVersionName");
    }

    public void setAppVersionName(String name) {
        putIfPresent("appVersionName", name);
    }

    public String getBtnText() {
        return (String) getValue("btnText");
    }

    public String getDownloadUrl() {
        return (String) getValue("download_url");
    }

    public void setDownloadUrl(String url) {
        putIfPresent("download_url", url);
    }

    public boolean hasShowRestriction() {
        // True if any of the three limits is positive; all zero or unset means no restriction.
        return getShowHours() > 0 || getShowDays() > 0 || getShowInterval() > 0;
    }

    public String getMateStyle() {
        return (String) getValue("mate_style");
    }

    public String getPpto() {
        return (String) getValue("ppto");
    }

    public void setPpto(String value) {
        putData("ppto", value);
    }

    public String getRequestActivity() {
        return (String) getValue("request_activity");
    }

    public int getDownloadProgress() {
        // -1 means no progress was stored, distinct from a stored 0.
        Object value = getValue("download_progress");
        if (value != null) {
            return (int) value;
        }
        return -1;
    }

    public void setDownloadProgress(int progress) {
        putIfPresent("download_progress", progress);
    }

    public boolean isDpConfirm() {
        Object value = getValue("is_dp_confirm");
        return value != null && (boolean) value;
    }

    public void setDpConfirm(boolean dpConfirm) {
        putIfPresent("is_dp_confirm", dpConfirm);
    }

    public String getOptimizeFill() {
        // Returns "1" once markOptimizeFill has run and "0" otherwise; an empty stored string also
        // yields "0".
        String value = (String) getValue("is_optimize_fill");
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        return "0";
    }

    public boolean isRenderComponent() {
        Object value = getValue("isRenderComponent");
        return value != null && (boolean) value;
    }

    public void setAppIconUrl(String url) {
        putIfPresent("appIconUrl", url);
    }

    public void setBrandName(String brandName) {
        putIfPresent("brandName", brandName);
    }

    public String getInsertStyle() {
        return (String) getValue("insert_style");
    }

    public void setBtnUrl(String url) {
        putIfPresent("btnurl", url);
    }

    public String getCachePolicyId() {
        return (String) getValue("cache_policy_id");
    }

    public String getCacheAdPosId() {
        return (String) getValue("cache_adPosId");
    }

    public String getCacheRequestId() {
        return (String) getValue("cache_request_id");
    }

    public String getClickAnimation() {
        return (String) getValue("click_animation");
    }

    public void setOpenAppDetailPage(boolean openAppDetailPage) {
        putData("isOpenAppDetailPage", openAppDetailPage);
    }

    public String getAdLogUrl() {
        return (String) getValue("adLogUrl");
    }

    public void setShowWithSelfActivity(boolean showWithSelfActivity) {
        putIfPresent("show_with_self_activity", showWithSelfActivity);
    }

    public void removeView() {
        // Only removes any view entry; no method in this class stores one under that key.
        if (containsKey("view")) {
            removeData("view");
        }
    }

    public void setNetworkType(int networkType) {
        putData("network_type", networkType);
    }

    public void setAppDetailPageAutoDownload(boolean autoDownload) {
        putData("isAppDetailPageAutoDownload", autoDownload);
    }

    // Keeps the previous request values in the cache_* keys before switching to the new ones
    public void changeRequestParam(String requestId, String posId, String policyId) {
        // The old values must be read before the setters run. Request and policy ids use putData,
        // so a null new value clears them, while the pos id and all cache keys use putIfPresent,
        // so a null new pos id keeps the old one and a null old value leaves the previous cache
        // entry.
        String cacheRequestId = getRequestId();
        String cachePosId = getAdPosId();
        String cachePolicyId = getPolicyId();
        setRequestId(requestId);
        setAdPosId(posId);
        setPolicyId(policyId);
        setCacheRequestId(cacheRequestId);
        setCacheAdPosId(cachePosId);
        setCachePolicyId(cachePolicyId);
        ReaperLog.debugLogTagged(TAG,
                "changeRequestParam cacheRequestId: " + cacheRequestId + ", cachePosId: " + cachePosId
                + ", cachePolicyId: " + cachePolicyId
                + ", requestId: " + requestId + ", posId: " + posId + ", policyId: " + policyId);
    }
}
