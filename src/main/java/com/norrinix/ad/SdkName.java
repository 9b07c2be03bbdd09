/*
 * Maps ad-source name strings to AdSource entries that hold a short source ID, a display name and
 * two capability flags. Each AdSource constructor registers its entry in the shared
 * SOURCES_BY_NAME map, so the map fills when the enum is first initialized. Each static helper at
 * the bottom goes through AdSource.getAdSource, which falls back to UNKNOWN, then logs the entry
 * it found at debug level and returns one of its fields.
 */
package com.norrinix.ad;

import com.norrinix.ReaperLog;

import java.util.HashMap;
import java.util.Map;

public class SdkName {
    public static final String TAG = "SdkName";

    //SDK名字
    public static final String HUAYI_NAME = "huayi"; //华屹

    public static final String JX_NAME = "jx"; //聚效

    public static final String BAXIN_NAME = "baxin"; //靶心

    /**
     * This key is distinct from BAXINNEW_SDK_NAME below: "baxinnew" resolves to BAXIN_NEW and
     * "baxinnew_sdk" resolves to NEW_BA_XIN_SDK.
     */
    public static final String BAXIN_NEW_NAME = "baxinnew";
    public static final String CHUANSHANJIA_NAME = "chuanshanjia"; //穿山甲
    public static final String GUANGDIANTONG_NAME = "guangdiantong"; //广点通
    public static final String BAIDU_SDK_NAME = "baidu_sdk"; //百度

    public static final String KUAISHOU_NAME = "kuaishou"; //快手
    public static final String IQY_AD_SDK_NAME = "iqy_ad_sdk"; //爱奇艺
    public static final String ALICLOUDCODE_NAME = "alicloudcode"; //阿里云码
    public static final String JD_NAME = "jd"; //京东

    public static final String BAXINNEW_SDK_NAME = "baxinnew_sdk"; //新靶心SDK
    public static final String M_CHUANSHANJIA_NAME = "m_chuanshanjia"; //GroMore

    public static final String TANX_SDK_NAME = "tanx_sdk";

    public static final String HUAWEI_NAME = "huawei"; //华为
    public static final String OPPO_SDK_NAME = "oppo_sdk";
    public static final String MIMO_SDK_NAME = "mimo_sdk";
    public static final String VIVO_SDK_NAME = "vivo_sdk";

    /**
     * Keyed by AdSource.mName and filled only by the AdSource constructor. It stays empty until
     * the enum is initialized, and any call to AdSource.getAdSource triggers that initialization
     * before its body runs.
     */
    public static final Map<String, AdSource> SOURCES_BY_NAME = new HashMap<>();

    /**
     * Returns the raw Map type, so callers such as getAdSource must cast the value they read.
     */
    public static Map getSources() {
        return SOURCES_BY_NAME;
    }

    /**
     * 广告源枚举
     */
    public enum AdSource {
        /**
         * The arguments are the name key, source ID, display name, Adn support and cache support.
         * For example, QIKU_HUA_YI supports cache but not Adn, and BA_XIN supports both.
         */
        QIKU_HUA_YI(SdkName.HUAYI_NAME, "hy", "华屹API", false, true),
        AKAD(SdkName.JX_NAME, "ak", "聚效SDK", true, false),
        BA_XIN(BAXIN_NAME, "bxapi", "靶心API", true, true),

        TT_SDK(CHUANSHANJIA_NAME, "tt", "穿山甲SDK", true, false),
        GDT_SDK(GUANGDIANTONG_NAME, "gdt", "广点通SDK", true, false),
        BAIDU_SDK(SdkName.BAIDU_SDK_NAME, "bd", "百度SDK", true, false),

        KS_SDK(KUAISHOU_NAME, "ks", "快手SDK", true, false), // 快手
        IQY_SDK(SdkName.IQY_AD_SDK_NAME, "iqy", "爱奇艺SDK", true, false), // 爱奇艺
        A_LI_CLOUD_CODE_SDK(SdkName.ALICLOUDCODE_NAME, "ali", "阿里云码SDK", true, false), // 阿里
        JINGDONG_SDK(SdkName.JD_NAME, "jd", "京东SDK", true, false), // 京东

        BAXIN_NEW(SdkName.BAXIN_NEW_NAME, "bxnew", "新靶心", true, false),
        NEW_BA_XIN_SDK(BAXINNEW_SDK_NAME, "bxsdk", "新靶心SDK", true, false),
        TANX_SDK(TANX_SDK_NAME, "tanx", "Tanx SDK", true, false),

        HUAWEI_SDK(SdkName.HUAWEI_NAME, "hw", "华为", false, false),
        OPPO_SDK(SdkName.OPPO_SDK_NAME, "oppo", "OPPO", false, false),
        MIMO_SDK(SdkName.MIMO_SDK_NAME, "mimo", "小米", false, false),
        VIVO_SDK(SdkName.VIVO_SDK_NAME, "vivo", "VIVO", true, false),

        GROMOORE_SDK(SdkName.M_CHUANSHANJIA_NAME, "gromore", "GroMore SDK", true, false),
        /**
         * Fallback for unregistered names; its ID is "99" and both of its flags are false.
         */
        UNKNOWN("unknown", "99", "未知广告源", false, false);

        /**
         * 广告源英文名
         */
        public String mName;

        /**
         * 广告源ID
         */
        public String mSourceId;

        /**
         * 广告源中文名
         */
        public String mSourceName;

        /**
         * 是否支持设置Adn
         */
        public boolean mIsSupportAdn;

        /**
         * 是否支持缓存
         */
        public boolean mIsSupportCache;

        /**
         * An enum constructor may not read its own enum's non-constant static fields, so the
         * lookup map lives in the outer class and each constant adds itself to it here. A repeated
         * name would overwrite the earlier entry.
         */
        AdSource(String name, String sourceId, String sourceName, boolean isSupportAdn, boolean isSupportCache) {
            mName = name;
            mSourceId = sourceId;
            mSourceName = sourceName;
            mIsSupportAdn = isSupportAdn;
            mIsSupportCache = isSupportCache;
            SdkName.getSources().put(mName, this);
        }

        /**
         * Never returns null. A null or unregistered name yields UNKNOWN, so getSourceId("foo")
         * gives "99" while getSourceId("jd") gives "jd".
         */
        public static AdSource getAdSource(String name) {
            AdSource source = (AdSource) SdkName.getSources().get(name);
            if (source == null) {
                source = UNKNOWN;
            }
            return source;
        }

        @Override
        public String toString() {
            return "AdSource{" +
                    "mName='" + mName + '\'' +
                    ", mSourceId='" + mSourceId + '\'' +
                    ", mSourceName='" + mSourceName + '\'' +
                    ", mIsSupportAdn=" + mIsSupportAdn +
                    ", mIsSupportCache=" + mIsSupportCache +
                    '}';
        }
    }

    /**
     * 获取广告源名称，如穿山甲，广点通等
     */
    public static String getSourceName(String sdkName) {
        AdSource adSource = AdSource.getAdSource(sdkName);
        // Logs the whole entry through toString before returning the display name; for
        // "chuanshanjia" the result is "穿山甲SDK".
        ReaperLog.debugLogTagged(TAG, "getSourceName sdkName: " + sdkName + ", " + adSource.toString());
        return adSource.mSourceName;
    }

    /**
     * 是否支持缓存
     */
    public static boolean isSupportCache(String sdkName) {
        AdSource adSource = AdSource.getAdSource(sdkName);
        ReaperLog.debugLogTagged(TAG, "isSupportCache sdkName: " + sdkName + ", " + adSource.toString());
        return adSource.mIsSupportCache;
    }

    /**
     * 是否支持设置Adn
     */
    public static boolean isSupportAdn(String sdkName) {
        AdSource adSource = AdSource.getAdSource(sdkName);
        ReaperLog.debugLogTagged(TAG, "isSupportSetAdn sdkName: " + sdkName + ", " + adSource.toString());
        return adSource.mIsSupportAdn;
    }

    /**
     * 获取广告源ID
     */
    public static String getSourceId(String sdkName) {
        AdSource adSource = AdSource.getAdSource(sdkName);
        ReaperLog.debugLogTagged(TAG, "getSourceId sdkName: " + sdkName + ", " + adSource.toString());
        return adSource.mSourceId;
    }
}
