/*
 * Holds one ad source's settings for a placement, built from a JSON config by fromJson and written
 * back out as a ContentValues row by toContentValues or as a JSON object by toJsonObject, which
 * toString also uses for logging. Numeric settings are stored as strings and parsed on demand by
 * getters that return 0 on empty or malformed text. In debug builds several getters first
 * overwrite their field from a system property, so the override also shows up in later
 * serialization. Instances order by priority, then weight, through compareTo. processResult takes
 * one load result for this source. It puts successful ads into the loaded pool, then hands the
 * result to an attached parent collection or holds it for hold or bidding modes. It returns what
 * the caller should deliver, with null meaning nothing yet.
 */
package com.norrinix;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.norrinix.ad.SdkName;
import com.norrinix.cache.ReaperAdCacheUtils;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.config.ReaperAdSenseCollection;
import com.norrinix.config.ReaperAdSenseCollection.CheckResult;
import com.norrinix.thirdparty.fastjson.JSONArray;
import com.norrinix.thirdparty.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for advertisement sense
 */

public class ReaperAdSense implements Comparable {

    public static final String typeOne = "1";
    public static final String typeTwo = "2";
    /**
     * Matched exactly against basePrice by isBiddingType: a base price of "-1" marks a bidding
     * source, whose price then comes from defaultPrice.
     */
    public static final String typeNone = "-1";
    /**
     * The "enabled" value for cacheEnable, isGua and supportShake; any other text, including null,
     * reads as disabled.
     */
    public static final String flagOne = "1";
    public static final String flagTwo = "2";

    /**
     * These keys name the JSON fields read by fromJson and the columns or fields written by
     * toContentValues and toJsonObject, so renaming one changes the stored and parsed format.
     */
    public static final String adsenseUniIdKey = "adsense_uni_id";
    public static final String adsNameKey = "ads_name";
    public static final String directPkgNameKey = "direct_pkg_name";
    public static final String adsAdvTypeKey = "ads_adv_type";
    public static final String expireTimeKey = "expire_time";
    public static final String priorityKey = "priority";
    public static final String weiKey = "wei";
    public static final String silentInstallKey = "silent_install";
    public static final String silentOpenKey = "silent_open";
    public static final String adsAppIdKey = "ads_appid";
    public static final String adsAppKeyKey = "ads_app_key";
    public static final String adsenseCacheEnableKey = "adsense_cache_enable";
    /**
     * fromJson reads cacheEnable from this key, while toContentValues and toJsonObject write it
     * under adsenseCacheEnableKey.
     */
    public static final String used4CacheKey = "used_4_cache";
    public static final String adnKey = "adn";
    public static final String adShowDayKey = "ad_show_day";
    public static final String adShowIntervalKey = "ad_show_interval";
    public static final String appDetailPageDownloadKey = "app_detail_page_download";
    public static final String appDetailPageOpenKey = "app_detail_page_open";
    public static final String adsPosIdKey = "ads_posid";
    public static final String maxAdvNumKey = "max_adv_num";
    public static final String advSizeTypeKey = "adv_size_type";
    public static final String advRealSizeKey = "adv_real_size";
    public static final String jxAdvCategoriesKey = "jx_adv_categories";
    /**
     * Written only by toJsonObject from the runtime newUser flag; fromJson does not read it back.
     */
    public static final String isNewUserKey = "is_new_user";
    public static final String csjSiIntervalKey = "csj_si_interval";
    public static final String openConfsKey = "open_confs";
    public static final String insertConfsKey = "insert_confs";
    public static final String videoConfsKey = "video_confs";
    public static final String bannerConfKey = "banner_conf";
    public static final String openBtnConfKey = "open_btn_conf";
    public static final String interstitialConfKey = "interstitial_conf";
    public static final String adDownloadKey = "ad_download";
    public static final String basePriceKey = "base_price";
    /**
     * Written only by toJsonObject, with the value computed by getBiddingPrice at that moment;
     * fromJson does not read it.
     */
    public static final String biddingPriceKey = "bidding_price";
    public static final String supportShakeKey = "support_shake";
    public static final String whiteTrackEventsKey = "white_track_events";
    public static final String pkgMapKey = "pkg_map";

    public static final String autoDownloadShowDayKey = "auto_download_show_day";
    public static final String autoDownloadShowHourKey = "auto_download_show_hour";
    public static final String autoDownloadShowSecondKey = "auto_download_show_second";
    public static final String isGuaKey = "is_gua";
    public static final String logTag = "ReaperAdSense";
    /**
     * fromJson does not set posId; it comes from setPosId, and addSubAd copies both posId and
     * uniId into each sub ad.
     */
    public String uniId;
    public String posId;
    public String adsName;
    public String directPkgName;
    public String advType;
    public String expireTime;
    /**
     * Expected to be a decimal digit string; compareTo uses it as the primary sort key, and
     * increasePriority parses it without a guard.
     */
    public String priority;
    /**
     * Tie-break key in compareTo when two priorities are equal.
     */
    public String wei;
    public String silentInstall;// 是否静默安装
    public String silentOpen;// 是否静默打开
    public String appId;// 相应SDK的appid
    public String appKey;// 相应SDK的appkey
    public String cacheEnable;// 是否开启缓存功能，1 表示是
    public String adsPosId; // 相应SDK的posid
    public String maxAdvNum;//最大广告数量
    public String advSizeType;//广告尺寸类型
    public String advRealSize;//广告尺寸
    public String jxAdvCategories;//广告类型
    public String adn;
    public String adShowDay;
    public String adShowInterval;
    public String appDetailPageOpen;
    public String appDetailPageDownload;
    public String autoDownloadShowDay;
    public String autoDownloadShowHour;
    public String autoDownloadShowSecond;
    public String isGua;
    public String csjSiInterval;
    public String adDownload;
    public String basePrice;
    public String supportShake;
    public String whiteTrackEvents; // 透传的event列表
    /**
     * The three conf lists start non-null so the parse methods can append to them and the
     * serializers can call toString without null checks.
     */
    public List<OpenConf> openConfs = new ArrayList<>();
    public List<InsertConf> insertConfs = new ArrayList<>();
    public List<VideoConf> videoConfs = new ArrayList<>();
    /**
     * Stays null until the first non-null addSubAd call, so callers of getSubAds must handle null.
     */
    public List<AdPolicyItem> subAds; // 子ad请求集合
    public BannerConf bannerConf;
    public OpenBtnConf openBtnConf;
    public InterstitialConf interstitialConf;
    public PkgMap pkgMap;

    /**
     * posStyle and the fields after it are runtime state. None of them is parsed by fromJson or
     * written by toContentValues, and only newUser reaches toJsonObject.
     */
    public String posStyle;
    public boolean hold;
    public boolean newUser;
    public AdListener listener;
    public ReaperAdSenseCollection parentCollection;
    /**
     * Starts at 0 and only grows through setDefaultPrice; getBiddingPrice returns it for bidding
     * sources.
     */
    public int defaultPrice;
    public String originalPosId; // 原始pos_id
    public String extraInfo;

    /**
     * Only the exact string "1" enables caching; processResult uses this to choose between caching
     * late ads and tracking them as discarded.
     */
    public boolean isCacheEnabled() {
        return TextUtils.equals(flagOne, cacheEnable);
    }

    public boolean isAppDetailPageDownload() {
        return TextUtils.equals(appDetailPageDownload, "1");
    }

    /**
     * Appends to the existing list, so parsing the same JSON twice duplicates the entries; a
     * missing array leaves the list unchanged.
     */
    public static void parseVideoConfs(ReaperAdSense reaperAdSense, JSONObject json) {
        JSONArray array = json.getJSONArray(videoConfsKey);
        if (array != null) {
            int size = array.size();
            for (int i = 0; i < size; i++) {
                JSONObject confObject = array.getJSONObject(i);
                reaperAdSense.videoConfs.add(VideoConf.fromJson(confObject));
            }
        }
    }

    /**
     * Unlike the list parsers this assigns unconditionally, so a missing key still goes through
     * InterstitialConf.fromJson and replaces any earlier value.
     */
    public static void parseInterstitialConf(ReaperAdSense reaperAdSense, JSONObject json) {
        reaperAdSense.interstitialConf = InterstitialConf.fromJson(json.getJSONObject(interstitialConfKey));
    }

    public static void parseBannerConf(ReaperAdSense reaperAdSense, JSONObject json) {
        reaperAdSense.bannerConf = BannerConf.fromJson(json.getJSONObject(bannerConfKey));
    }

    public static void parseInsertConfs(ReaperAdSense reaperAdSense, JSONObject json) {
        JSONArray array = json.getJSONArray(insertConfsKey);
        if (array != null) {
            int size = array.size();
            for (int i = 0; i < size; i++) {
                JSONObject confObject = array.getJSONObject(i);
                reaperAdSense.insertConfs.add(InsertConf.fromJson(confObject));
            }
        }
    }

    public static void parseOpenConfs(ReaperAdSense reaperAdSense, JSONObject json) {
        JSONArray array = json.getJSONArray(openConfsKey);
        if (array != null) {
            int size = array.size();
            for (int i = 0; i < size; i++) {
                JSONObject confObject = array.getJSONObject(i);
                reaperAdSense.openConfs.add(OpenConf.fromJson(confObject));
            }
        }
    }

    /**
     * Only assigns when the array is present, so pkgMap stays null otherwise and both serializers
     * then write "".
     */
    public static void parsePkgMap(ReaperAdSense reaperAdSense, JSONObject json) {
        JSONArray array = json.getJSONArray(pkgMapKey);
        if (array != null) {
            reaperAdSense.pkgMap = PkgMap.fromJson(array);
        }
    }

    public static void parseOpenBtnConf(ReaperAdSense reaperAdSense, JSONObject json) {
        reaperAdSense.openBtnConf = OpenBtnConf.fromJson(json.getJSONObject(openBtnConfKey));
    }

    /**
     * Keeps the largest price seen. For example, calls with 50 and then 30 leave 50. Because the
     * field starts at 0, zero or negative prices never replace it.
     */
    public void setDefaultPrice(int price) {
        if (price > defaultPrice) {
            defaultPrice = price;
        }
    }

    public boolean isDisabled() {
        return false;
    }

    /**
     * Parses the base price as a float and scales it by 100. The cast truncates, so "1.5" gives
     * 150 and "1.255" gives 125. Empty text, or text that fails to parse, yields 0 after the stack
     * trace is printed.
     */
    private int getPriceInCents() {
        int price = 0;
        String strPrice = getBasePrice();
        if (!TextUtils.isEmpty(strPrice)) {
            try {
                price = (int) (Float.valueOf(strPrice) * 100);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return price;
    }

    /**
     * When debugOn is set, a system property keyed by adsName replaces basePrice, with the current
     * value as the default. The result is stored back into the field, so later serialization sees
     * the override.
     */
    private String getBasePrice() {
        if (ReaperLog.debugOn) {
            basePrice = Device.getSystemProperty("debug.reaper." + adsName + ".price", basePrice);
        }
        return basePrice;
    }

    public boolean hasParentCollection() {
        return parentCollection != null;
    }

    /**
     * Reads the field directly, not through getBasePrice, so a debug override only affects this
     * check after getBasePrice has run once.
     */
    public boolean isBiddingType() {
        return typeNone.equals(basePrice);
    }

    /**
     * Requires both the runtime hold flag set by setHold and the configured isGua value "1".
     */
    public boolean isHold() {
        return hold && flagOne.equals(isGua);
    }

    public boolean isNewUser() {
        return newUser;
    }

    /**
     * Gated by debugLogEnabled rather than debugOn. The property value is written back into
     * supportShake before the comparison.
     */
    public boolean supportsShake() {
        if (ReaperLog.debugLogEnabled) {
            supportShake = Device.getSystemProperty("debug.reaper.support.shake", supportShake);
        }
        return TextUtils.equals(flagOne, supportShake);
    }

    /**
     * Adds 1000 to the number compareTo sorts by; for example "30" becomes "1030". A null or
     * non-numeric priority makes Integer.valueOf throw.
     */
    public void increasePriority() {
        priority = String.valueOf(Integer.valueOf(priority) + 1000);
    }

    public void markNewUser() {
        newUser = true;
    }

    /**
     * True when either limit parses to a positive number; empty or malformed values count as 0 and
     * so as no limit.
     */
    public boolean hasAdShowLimit() {
        return getAdShowDay() > 0 || getAdShowInterval() > 0;
    }

    /**
     * Needs the detail-page download flag "1" and at least one positive auto-download limit. In
     * debug builds this reads system properties through the limit getters.
     */
    public boolean isAutoDownloadActive() {
        return isAppDetailPageDownload() && hasAutoDownloadLimit();
    }

    /**
     * Builds a flat row: the conf lists are stored through List.toString, which depends on the
     * element classes' toString, and absent single confs become "". posId goes under the literal
     * "pos_id" column.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("pos_id", posId);
        values.put(adsenseUniIdKey, uniId);
        values.put(adsNameKey, adsName);
        values.put(directPkgNameKey, directPkgName);
        values.put(adsAdvTypeKey, advType);
        values.put(expireTimeKey, expireTime);
        values.put(priorityKey, priority);
        values.put(weiKey, wei);
        values.put(silentInstallKey, silentInstall);
        values.put(silentOpenKey, silentOpen);
        values.put(adsAppIdKey, appId);
        values.put(adsAppKeyKey, appKey);
        values.put(adsenseCacheEnableKey, cacheEnable);
        values.put(adsPosIdKey, adsPosId);
        values.put(maxAdvNumKey, maxAdvNum);
        values.put(advSizeTypeKey, advSizeType);
        values.put(advRealSizeKey, advRealSize);
        values.put(jxAdvCategoriesKey, jxAdvCategories);
        values.put(adnKey, adn);
        values.put(adShowDayKey, adShowDay);
        values.put(adShowIntervalKey, adShowInterval);
        values.put(appDetailPageOpenKey, appDetailPageOpen);
        values.put(appDetailPageDownloadKey, appDetailPageDownload);
        values.put(autoDownloadShowDayKey, autoDownloadShowDay);
        values.put(autoDownloadShowHourKey, autoDownloadShowHour);
        values.put(autoDownloadShowSecondKey, autoDownloadShowSecond);
        values.put(isGuaKey, isGua);
        values.put(csjSiIntervalKey, csjSiInterval);
        values.put(openConfsKey, openConfs.toString());
        // The insert and video lists use these column names here, while toJsonObject writes them
        // under insertConfsKey and videoConfsKey.
        values.put("interact_template_confs", insertConfs.toString());
        values.put("reward_video_confs", videoConfs.toString());
        values.put(bannerConfKey, bannerConf == null ? "" : bannerConf.toString());
        values.put(openBtnConfKey, openBtnConf == null ? "" : openBtnConf.toString());
        values.put(interstitialConfKey, interstitialConf == null ? "" : interstitialConf.toString());
        values.put(adDownloadKey, adDownload);
        values.put(basePriceKey, basePrice);
        values.put(supportShakeKey, supportShake);
        values.put(whiteTrackEventsKey, whiteTrackEvents);
        values.put(pkgMapKey, pkgMap != null ? pkgMap.toString() : "");
        return values;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /**
     * Lower priority numbers order first; for equal priorities, higher weights order first. Pairs
     * whose priorities are not both digit-only strings compare as equal.
     */
    @Override
    public int compareTo(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (!(obj instanceof ReaperAdSense)) {
            return 0;
        }
        ReaperAdSense other = (ReaperAdSense) obj;
        int result = 0;
        // isDigitsOnly rejects signs, so a negative priority such as "-5" falls through and the
        // pair compares as 0.
        if (!TextUtils.isEmpty(priority)
                && !TextUtils.isEmpty(other.priority)
                && TextUtils.isDigitsOnly(priority)
                && TextUtils.isDigitsOnly(other.priority)) {
            // The weight tie-break applies only when both weights are digit-only. Otherwise the
            // else branch subtracts two equal priorities and also returns 0.
            if (TextUtils.equals(priority, other.priority)
                    && !TextUtils.isEmpty(wei)
                    && !TextUtils.isEmpty(other.wei)
                    && TextUtils.isDigitsOnly(wei)
                    && TextUtils.isDigitsOnly(other.wei)) {
                // Reversed operands rank the higher weight first. For example, this=(10, wei 5)
                // against other=(10, wei 8) gives 8 - 5 = 3, so this sorts after other.
                result = Integer.parseInt(other.wei)
                        - Integer.parseInt(wei);
            } else {
                // For example, priority "5" against "10" gives -5, so the first sorts ahead. A
                // digit string beyond int range makes parseInt throw.
                result = Integer.parseInt(priority)
                        - Integer.parseInt(other.priority);
            }
        }
        return result;
    }

    /**
     * Returns 1 unless adn is non-empty and SdkName supports adn for this adsName. The parse is
     * unguarded, so non-numeric adn text throws in that case.
     */
    public int getAdnType() {
        int adnType = 1;
        if (!TextUtils.isEmpty(adn) && SdkName.isSupportAdn(adsName)) {
            adnType = Integer.parseInt(adn);
        }
        return adnType;
    }

    /**
     * Returns 0 for empty or unparsable text, which hasAdShowLimit treats as no daily limit.
     */
    public int getAdShowDay() {
        int adShowDayNum = 0;
        if (!TextUtils.isEmpty(adShowDay)) {
            try {
                adShowDayNum = Integer.parseInt(adShowDay);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return adShowDayNum;
    }

    public int getAdShowInterval() {
        int adShowIntervalNum = 0;
        if (!TextUtils.isEmpty(adShowInterval)) {
            try {
                adShowIntervalNum = Integer.parseInt(adShowInterval);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return adShowIntervalNum;
    }

    /**
     * In debug builds the system property value is stored back into the field and logged before
     * parsing. Parsed as a long, with 0 on empty or malformed text.
     */
    public long getAutoDownloadShowSecond() {
        if (ReaperLog.debugOn) {
            autoDownloadShowSecond = Device.getSystemProperty("debug.reaper.show.second", autoDownloadShowSecond);
            ReaperLog.debugLogTagged(logTag, "getAutoDownloadShowInterval " // NON-NLS
                    + autoDownloadShowSecondKey + ": " + autoDownloadShowSecond); // NON-NLS
        }
        long autoDownloadShowSecondNum = 0;
        if (!TextUtils.isEmpty(autoDownloadShowSecond)) {
            try {
                autoDownloadShowSecondNum = Long.valueOf(autoDownloadShowSecond);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return autoDownloadShowSecondNum;
    }

    /**
     * Same pattern as getAutoDownloadShowSecond but with an int and the per-day property:
     * overridden in debug, then 0 on empty or malformed text.
     */
    public int getAutoDownloadShowDay() {
        if (ReaperLog.debugOn) {
            autoDownloadShowDay = Device.getSystemProperty("debug.reaper.show.day", autoDownloadShowDay);
            ReaperLog.debugLogTagged(logTag, "getAutoDownloadShowTimesPerDay " // NON-NLS
                    + autoDownloadShowDayKey + ": " + autoDownloadShowDay); // NON-NLS
        }
        int autoDownloadShowDayNum = 0;
        if (!TextUtils.isEmpty(autoDownloadShowDay)) {
            try {
                autoDownloadShowDayNum = Integer.valueOf(autoDownloadShowDay);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return autoDownloadShowDayNum;
    }

    /**
     * Same pattern with the per-hour property and key; a value such as "abc" prints a stack trace
     * and returns 0.
     */
    public int getAutoDownloadShowHour() {
        if (ReaperLog.debugOn) {
            autoDownloadShowHour = Device.getSystemProperty("debug.reaper.show.hour", autoDownloadShowHour);
            ReaperLog.debugLogTagged(logTag, "getAutoDownloadShowTimesPerHour " // NON-NLS
                    + autoDownloadShowHourKey + ": " + autoDownloadShowHour); // NON-NLS
        }
        int autoDownloadShowHourNum = 0;
        if (!TextUtils.isEmpty(autoDownloadShowHour)) {
            try {
                autoDownloadShowHourNum = Integer.valueOf(autoDownloadShowHour);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return autoDownloadShowHourNum;
    }


    /** Settings of the reward video template: the first video conf, or defaults. */
    public VideoConf getTemplateConfig() {
        // Also skips a null first element, which getFirstVideoConf does not. The default VideoConf
        // is built fresh on each call and never stored, so changes to it are lost.
        if (videoConfs != null && !videoConfs.isEmpty() && videoConfs.get(0) != null) {
            return videoConfs.get(0);
        }
        return new VideoConf();
    }

    public BannerConf getBannerConf() {
        return bannerConf;
    }

    /**
     * For example, basePrice "1.5" returns 150 and basePrice "-1" returns defaultPrice.
     * Non-bidding sources go through getBasePrice, which may apply the debug override.
     */
    public int getBiddingPrice() {
        int price;
        if (!isBiddingType()) {
            price = getPriceInCents();
        } else {
            price = defaultPrice;
        }
        return price;
    }

    public int getCsjSiInterval() {
        int interval = 0;
        if (!TextUtils.isEmpty(csjSiInterval)) {
            try {
                interval = Integer.parseInt(csjSiInterval);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // A zero from empty text, malformed text or an explicit "0" falls back to the device
        // default; negative values are returned as they are.
        if (interval == 0) {
            interval = Device.getDefaultCsjSiInterval();
        }
        return interval;
    }

    /**
     * When the list is empty this returns a new InsertConf that is not added to insertConfs, so
     * edits to it do not persist.
     */
    public InsertConf getFirstInsertConf() {
        InsertConf insertConf;
        if (insertConfs != null && insertConfs.size() > 0) {
            insertConf = insertConfs.get(0);
        } else {
            insertConf = new InsertConf();
        }
        return insertConf;
    }

    public InterstitialConf getInterstitialConf() {
        return interstitialConf;
    }

    /**
     * Calling this, and so also toString, runs getBiddingPrice, which in debug builds can rewrite
     * basePrice through getBasePrice. Nested confs are written as their string forms, not as
     * nested JSON.
     */
    public ReaperJSONObject toJsonObject() {
        ReaperJSONObject json = new ReaperJSONObject();

        json.put("pos_id", posId);
        json.put(adsenseUniIdKey, uniId);
        json.put(adsNameKey, adsName);
        json.put(directPkgNameKey, directPkgName);
        json.put(adsAdvTypeKey, advType);
        // The runtime newUser flag is included here but not in toContentValues.
        json.put(isNewUserKey, newUser);
        json.put(expireTimeKey, expireTime);
        json.put(priorityKey, priority);
        json.put(weiKey, wei);
        json.put(silentInstallKey, silentInstall);// 是否静默安装
        json.put(silentOpenKey, silentOpen);// 是否静默打开
        json.put(adsAppIdKey, appId);// 相应SDK的appid
        json.put(adsAppKeyKey, appKey);// 相应SDK的appkey
        json.put(adsPosIdKey, adsPosId); // 相应SDK的posid
        json.put(adsenseCacheEnableKey, cacheEnable); // 是否开启缓存功能，1 表示是
        json.put(maxAdvNumKey, maxAdvNum); //最大广告数量
        json.put(advSizeTypeKey, advSizeType); //广告尺寸类型
        json.put(advRealSizeKey, advRealSize);
        json.put(jxAdvCategoriesKey, jxAdvCategories); //广告类型
        json.put(adnKey, adn);
        json.put(adShowDayKey, adShowDay);
        json.put(adShowIntervalKey, adShowInterval);
        json.put(appDetailPageOpenKey, appDetailPageOpen);
        json.put(appDetailPageDownloadKey, appDetailPageDownload);
        json.put(autoDownloadShowDayKey, autoDownloadShowDay);
        json.put(autoDownloadShowHourKey, autoDownloadShowHour);
        json.put(autoDownloadShowSecondKey, autoDownloadShowSecond);
        json.put(isGuaKey, isGua);
        json.put(csjSiIntervalKey, csjSiInterval);
        json.put(adDownloadKey, adDownload);
        json.put(basePriceKey, basePrice);
        json.put(supportShakeKey, supportShake);
        json.put(whiteTrackEventsKey, whiteTrackEvents);
        json.put(pkgMapKey, pkgMap == null ? "" : pkgMap.toString());
        json.put(biddingPriceKey, getBiddingPrice());

        json.put(openConfsKey, openConfs.toString());
        json.put(insertConfsKey, insertConfs.toString());
        json.put(videoConfsKey, videoConfs.toString());
        json.put(interstitialConfKey, interstitialConf == null ? "" : interstitialConf.toString());
        json.put(bannerConfKey, bannerConf == null ? "" : bannerConf.toString());
        json.put(openBtnConfKey, openBtnConf == null ? "" : openBtnConf.toString());
        return json;
    }

    public AdListener getListener() {
        return listener;
    }

    public OpenBtnConf getOpenBtnConf() {
        return openBtnConf;
    }

    @Override
    public String toString() {
        // Every debug log that concatenates this instance builds the full JSON object, including
        // the bidding price computation.
        return toJsonObject().toJSONString();
    }

    public ReaperAdSenseCollection getParentCollection() {
        return parentCollection;
    }

    public List<AdPolicyItem> getSubAds() {
        return subAds;
    }

    public String getPosId() {
        return posId;
    }

    public String getPosStyle() {
        return posStyle;
    }

    public VideoConf getFirstVideoConf() {
        VideoConf videoConf;
        // May return a null first element, unlike getTemplateConfig; an empty list yields a fresh
        // unsaved VideoConf.
        if (videoConfs != null && videoConfs.size() > 0) {
            videoConf = videoConfs.get(0);
        } else {
            videoConf = new VideoConf();
        }
        return videoConf;
    }

    public boolean hasAutoDownloadLimit() {
        // Short-circuits on the first positive limit, so in debug builds the later getters, with
        // their property reads and logs, may not run.
        return getAutoDownloadShowDay() > 0
                || getAutoDownloadShowHour() > 0
                || getAutoDownloadShowSecond() > 0;
    }

    /**
     * Snapshots the current posId, so it should be called before setPosId changes it; copy carries
     * the snapshot across.
     */
    public void saveOriginalPosId() {
        originalPosId = getPosId();
    }

    public void setPosStyle(String posStyle) {
        this.posStyle = posStyle;
    }

    public String getAdDownload() {
        return adDownload;
    }


    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Copies scalar values, but the conf lists, subAds, conf objects, listener and parent
     * collection are shared with the original. mergeStyleConfs on either instance clears and
     * refills the same lists that the other sees.
     */
    public ReaperAdSense copy() {
        ReaperAdSense clone = new ReaperAdSense();
        clone.posId = posId;
        clone.uniId = uniId;
        clone.adsName = adsName;
        clone.directPkgName = directPkgName;
        clone.advType = advType;
        clone.expireTime = expireTime;
        clone.priority = priority;
        clone.wei = wei;
        clone.silentInstall = silentInstall;
        clone.silentOpen = silentOpen;
        clone.appId = appId;
        clone.appKey = appKey;
        clone.cacheEnable = cacheEnable;
        clone.adsPosId = adsPosId;
        clone.maxAdvNum = maxAdvNum;
        clone.advSizeType = advSizeType;
        clone.advRealSize = advRealSize;
        clone.jxAdvCategories = jxAdvCategories;
        clone.adn = adn;
        clone.adShowDay = adShowDay;
        clone.adShowInterval = adShowInterval;
        clone.appDetailPageOpen = appDetailPageOpen;
        clone.appDetailPageDownload = appDetailPageDownload;
        clone.autoDownloadShowDay = autoDownloadShowDay;
        clone.autoDownloadShowHour = autoDownloadShowHour;
        clone.autoDownloadShowSecond = autoDownloadShowSecond;
        clone.isGua = isGua;
        clone.csjSiInterval = csjSiInterval;
        clone.adDownload = adDownload;
        clone.basePrice = basePrice;
        clone.supportShake = supportShake;
        clone.whiteTrackEvents = whiteTrackEvents;
        clone.openConfs = openConfs;
        clone.insertConfs = insertConfs;
        clone.videoConfs = videoConfs;
        clone.subAds = subAds;
        clone.bannerConf = bannerConf;
        clone.openBtnConf = openBtnConf;
        clone.interstitialConf = interstitialConf;
        clone.posStyle = posStyle;
        clone.hold = hold;
        clone.newUser = newUser;
        clone.listener = listener;
        clone.parentCollection = parentCollection;
        clone.defaultPrice = defaultPrice;
        clone.originalPosId = originalPosId;
        clone.extraInfo = extraInfo;
        clone.pkgMap = pkgMap;
        return clone;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * The fastjson getString returns null for absent keys, so missing fields stay null and the
     * getters treat them as empty. posId is not read here and must be set separately. The nested
     * parsers run after all scalar fields are set.
     */
    public static ReaperAdSense fromJson(JSONObject json) {
        ReaperAdSense reaperAdSense = new ReaperAdSense();
        reaperAdSense.uniId = json.getString(adsenseUniIdKey);
        reaperAdSense.adsName = json.getString(adsNameKey);
        reaperAdSense.directPkgName = json.getString(directPkgNameKey);
        reaperAdSense.advType = json.getString(adsAdvTypeKey);
        reaperAdSense.expireTime = json.getString(expireTimeKey);
        reaperAdSense.priority = json.getString(priorityKey);
        reaperAdSense.wei = json.getString(weiKey);
        reaperAdSense.silentInstall = json.getString(silentInstallKey);// 是否静默安装
        reaperAdSense.silentOpen = json.getString(silentOpenKey);// 是否静默打开
        reaperAdSense.appId = json.getString(adsAppIdKey);// 相应SDK的appid
        reaperAdSense.appKey = json.getString(adsAppKeyKey);// 相应SDK的appkey
        reaperAdSense.cacheEnable = json.getString(used4CacheKey);// 是否开启缓存功能，1 表示是
        reaperAdSense.adsPosId = json.getString(adsPosIdKey); // 相应SDK的posid
        reaperAdSense.maxAdvNum = json.getString(maxAdvNumKey); //最大广告数量
        reaperAdSense.advSizeType = json.getString(advSizeTypeKey); //广告尺寸类型
        reaperAdSense.advRealSize = json.getString(advRealSizeKey);
        reaperAdSense.jxAdvCategories = json.getString(jxAdvCategoriesKey); //广告类型
        reaperAdSense.adn = json.getString(adnKey);
        reaperAdSense.adShowDay = json.getString(adShowDayKey);
        reaperAdSense.adShowInterval = json.getString(adShowIntervalKey);
        reaperAdSense.appDetailPageOpen = json.getString(appDetailPageOpenKey);
        reaperAdSense.appDetailPageDownload = json.getString(appDetailPageDownloadKey);
        reaperAdSense.autoDownloadShowDay = json.getString(autoDownloadShowDayKey);
        reaperAdSense.autoDownloadShowHour = json.getString(autoDownloadShowHourKey);
        reaperAdSense.autoDownloadShowSecond = json.getString(autoDownloadShowSecondKey);
        reaperAdSense.isGua = json.getString(isGuaKey);
        reaperAdSense.csjSiInterval = json.getString(csjSiIntervalKey);
        reaperAdSense.adDownload = json.getString(adDownloadKey);
        reaperAdSense.basePrice = json.getString(basePriceKey);
        reaperAdSense.supportShake = json.getString(supportShakeKey);
        reaperAdSense.whiteTrackEvents = json.getString(whiteTrackEventsKey);
        parsePkgMap(reaperAdSense, json);
        parseOpenConfs(reaperAdSense, json);
        parseInsertConfs(reaperAdSense, json);
        parseVideoConfs(reaperAdSense, json);
        parseBannerConf(reaperAdSense, json);
        parseOpenBtnConf(reaperAdSense, json);
        parseInterstitialConf(reaperAdSense, json);
        return reaperAdSense;
    }

    public void clearParentCollection() {
        parentCollection = null;
    }

    /**
     * A null sub ad is ignored. Each accepted sub ad is stamped with the current posId and uniId
     * at add time, and a later setPosId does not update sub ads already added.
     */
    public void addSubAd(AdPolicyItem subAd) {
        if (subAd == null) {
            return;
        }
        if (subAds == null) {
            subAds = new ArrayList<>();
        }

        subAd.setPosId(posId);
        subAd.setUniId(uniId);
        subAds.add(subAd);
    }

    /**
     * Each incoming list replaces the current one only when it is non-empty, and each single conf
     * only when it is non-null. The list arguments themselves must not be null, because isEmpty is
     * called on them.
     */
    public void mergeStyleConfs(List<OpenConf> posOpenConfList,
                                List<InsertConf> posInteractTemplateConfList,
                                List<VideoConf> posRewardVideoConfList,
                                BannerConf posBannerConf,
                                OpenBtnConf posOpenBtnConf,
                                InterstitialConf posInterstitialConf) {
        ReaperLog.debugLogTagged(logTag, "setPosStyle. original ReaperAdSense: " + this); // NON-NLS
        ReaperLog.debugLogTagged(
                logTag,
                "setPosStyle. posOpenConfList: " + posOpenConfList // NON-NLS
                        + ", posInteractTemplateConfList: " + posInteractTemplateConfList // NON-NLS
                        + ", posRewardVideoConfList: " + posRewardVideoConfList // NON-NLS
                        + ", posBannerConf: " + posBannerConf // NON-NLS
                        + ", posOpenBtnConf: " + posOpenBtnConf // NON-NLS
                        + ", posInterstitialConf: " + posInterstitialConf // NON-NLS
        );

        if (!posOpenConfList.isEmpty()) {
            // Replacing contents in place with clear and addAll, rather than assigning a new list,
            // means copies made by copy() see the merged confs too.
            openConfs.clear();
            openConfs.addAll(posOpenConfList);
        }

        if (!posInteractTemplateConfList.isEmpty()) {
            insertConfs.clear();
            insertConfs.addAll(posInteractTemplateConfList);
        }

        if (!posRewardVideoConfList.isEmpty()) {
            videoConfs.clear();
            videoConfs.addAll(posRewardVideoConfList);
        }

        if (posBannerConf != null) {
            bannerConf = posBannerConf;
        }

        if (posOpenBtnConf != null) {
            openBtnConf = posOpenBtnConf;
        }

        if (posInterstitialConf != null) {
            interstitialConf = posInterstitialConf;
        }
    }

    public void setParentCollection(ReaperAdSenseCollection collection) {
        this.parentCollection = collection;
    }

    public void setHold(boolean hold) {
        this.hold = hold;
    }

    /**
     * singleResult is either a List of loaded ads, meaning success, or an ErrorMsgInfo.
     * heldAdsRequest is used only for hold or bidding sources without a parent, and compositeError
     * only when a parent collection is still waiting and the result is an error.
     */
    public Object processResult(String amsReqId, Context context, HeldAdsRequest heldAdsRequest, ErrorMsgInfo compositeError, Object singleResult) {
        Object clearHeldAdResult = singleResult;
        boolean isSingleResultSuccess = singleResult instanceof List;

        //将成功的广告结果加入到缓存池
        if (isSingleResultSuccess) {
            List successAdList = (List) singleResult;
            // Every successful list enters the loaded pool first, whichever branch handles it
            // afterwards.
            LoadedAdPool.getInstance().addAds(context, amsReqId, this, successAdList);
        }

        if (hasParentCollection()) {
            ReaperLog.debugLogTagged(logTag, "####processResult reaperAdSense has parent"); // NON-NLS
            ReaperAdSenseCollection collection = getParentCollection();
            CheckResult checkResult = collection.getCheckResult();
            ReaperLog.debugLogTagged(logTag, "####processResult checkResult: " + checkResult.name()); // NON-NLS
            // The collection has already reached a result, so this late result is never delivered:
            // successes are cached or tracked as discarded, errors are dropped, and null is
            // returned.
            if (checkResult != CheckResult.WAITING) {
                if (isSingleResultSuccess) {
                    List successAdList = (List) singleResult;
                    //判断是否需要缓存，根据isCacheEnabled
                    if (isCacheEnabled()) {
                        ReaperLog.debugLogTagged(logTag, "####processResult checkResult is not WAITING, " + // NON-NLS
                                "cache ad, ad size: " + successAdList.size());
                        ReaperAdCacheUtils.cacheAds(context, successAdList);
                    } else {
                        ReaperLog.debugLogTagged(logTag, "####processResult checkResult is not WAITING, " + // NON-NLS
                                "track discard ad, ad size: " + successAdList.size()); // NON-NLS
                        TrackHelper.trackDiscardAds(context, successAdList);
                    }
                } else {
                    ReaperLog.debugLogTagged(logTag, "####processResult checkResult is not WAITING, discard ErrorMsgInfo"); // NON-NLS
                }

                return null;
            } else {
                // The collection is still waiting, so this result is recorded in it. A result that
                // is neither a List nor an ErrorMsgInfo is not recorded, but the state is still
                // checked again below.
                if (isSingleResultSuccess) {
                    ReaperLog.debugLogTagged(logTag, "####processResult checkResult is WAITING, add success result" + // NON-NLS
                            " reaperAdSense: " + this); // NON-NLS
                    List successAdList = (List) singleResult;

                    //添加成功结果
                    collection.addSuccessResult(context, this, successAdList);
                } else if (singleResult instanceof ErrorMsgInfo) {
                    ReaperLog.debugLogTagged(logTag, "####processResult checkResult is WAITING, add fail result" + // NON-NLS
                            " reaperAdSense: " + this); // NON-NLS

                    ErrorMsgInfo errorMsgInfo = (ErrorMsgInfo) singleResult;
                    //叠加错误信息
                    compositeError.merge(errorMsgInfo);

                    collection.addFailResult(context, this, errorMsgInfo);
                }
                // The state is read again because the result just added may have decided the
                // collection.
                CheckResult finalCheckResult = collection.getCheckResult();
                switch (finalCheckResult) {
                    case SUCCESS: {
                        clearHeldAdResult = collection.getSuccessResult();
                        break;
                    }
                    case FAIL: {
                        // When the collection fails, the first recorded error is delivered, or the
                        // shared placeholder if none was recorded.
                        List<ErrorMsgInfo> errorMsgInfoList = collection.getErrorMsgList();
                        if (errorMsgInfoList.isEmpty()) {
                            clearHeldAdResult = ErrorMsgInfo.PLACEHOLDER;
                            ReaperLog.debugLogTagged(logTag, "####processResult checkResult is FAIL, errorMsgList is" + // NON-NLS
                                    " empty. result: " + clearHeldAdResult); // NON-NLS
                        } else {
                            clearHeldAdResult = errorMsgInfoList.get(0);
                            ReaperLog.debugLogTagged(logTag, "####processResult checkResult is FAIL, " + // NON-NLS
                                    "errorMsgList is not empty result: " // NON-NLS
                                    + clearHeldAdResult);
                        }
                        break;
                    }
                    case WAITING: {
                        ReaperLog.debugLogTagged(logTag, "####processResult checkResult is WAITING, " + // NON-NLS
                                "ignore reaperAdSense: " + this); // NON-NLS
                        // Other sources are still pending, so this call returns nothing and the
                        // discarded ads are not tracked yet.
                        return null;
                    }
                    default:
                        break;
                }
                //上报被丢弃的广告
                List discardAdList = collection.getDiscardAdList();
                ReaperLog.debugLogTagged(logTag, "####processResult checkResult is not WAITING, " + // NON-NLS
                        "track discard ad, ad size: " + discardAdList.size()); // NON-NLS
                TrackHelper.trackDiscardAds(context, discardAdList);
            }
        } else {
            ReaperLog.debugLogTagged(logTag, "####processResult reaperAdSense no parent, isHold: " // NON-NLS
                    + isHold() + ", isBiddingType" + isBiddingType()); // NON-NLS

            //持有或竞价模式下暂存广告
            if (isHold() || isBiddingType()) {
                if (isSingleResultSuccess) {
                    ReaperLog.debugLogTagged(logTag, "####processResult reaperAdSense isHold result is List"); // NON-NLS
                    List successAdList = (List) singleResult;
                    heldAdsRequest.holdAds(this, successAdList);
                    clearHeldAdResult = ErrorMsgInfo.PLACEHOLDER;
                } else {
                    ReaperLog.debugLogTagged(logTag, "####processResult reaperAdSense isHold result is ErrorMsgInfo"); // NON-NLS
                    //错误结果不进行处理
                }
            } else {
                ReaperLog.debugLogTagged(logTag, "####processResult reaperAdSense not isHold"); // NON-NLS
            }
        }
        // In the no-parent, no-hold case this is singleResult itself; otherwise it holds whatever
        // the branches above chose.
        return clearHeldAdResult;
    }
}
