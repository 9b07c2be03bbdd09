/*
 * Typed read access to one ad's raw key-value data, adopted from an AdInfo via setParams. Every
 * accessor goes through getObject, containsKey or getIntValue, which lock on the map itself, so
 * mParams must be set before any call. Absent keys give null, 0, false or a getter-specific
 * default, while a present value of the wrong type fails with ClassCastException. Several splash
 * and skip-button settings first consult a debug system property and fall back to the ad data.
 * createReaperAppMiitInfo and getJSONObject gather many of these getters into download-app details
 * and a JSON summary.
 */
package com.norrinix.loader;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norrinix.AdInfo;
import com.norrinix.AppMiitInfoProvider;
import com.norrinix.AppMiitInfoImpl;
import com.norrinix.PermissionList;
import com.norrinix.ReaperAdSense;
import com.norrinix.ReaperLog;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.AdCallBack;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广告信息基类
 */
public class AdInfoBase implements AppMiitInfoProvider {

    public static final String TAG = "AdInfoBase";

    /**
     * 无法识别
     */
    public static final int LAYOUT_UNKNOWN = -1;
    /**
     * 图片居左
     */
    public static final int LAYOUT_PICTURE_LEFT = 1;

    /**
     * 图片居右
     */
    public static final int LAYOUT_PICTURE_RIGHT = 2;

    /**
     * 图片居上
     */
    public static final int LAYOUT_PICTURE_TOP = 3;

    /**
     * 图片居下
     */
    public static final int LAYOUT_PICTURE_BOTTOM = 4;
    /**
     * 文字
     */
    public static final int CONTENT_TYPE_TEXT = 1;
    /**
     * 单图片
     */
    public static final int CONTENT_TYPE_PICTURE = 2;
    /**
     * 单图片+文字
     */
    public static final int CONTENT_TYPE_PICTURE_WITH_TEXT = 3;
    /**
     * 视频
     */
    public static final int CONTENT_TYPE_VIDEO = 4;
    /**
     * 多个图片
     */
    public static final int CONTENT_MULTI_PICTURES = 5;

    /**
     * 没有实际操作
     */
    public static final int ACTION_TYPE_BROWSER = 1;
    /**
     * 下载操作
     */
    public static final int ACTION_TYPE_APP_DOWNLOAD = 2;

    /**
     * 广告原始的Key-Value
     */
    public Map<String, Object> mParams;

    /**
     * Lets callers return a default for an absent key before any cast or unboxing is attempted.
     */
    private boolean containsKey(String key) {
        synchronized (mParams) {
            return mParams.containsKey(key);
        }
    }

    /**
     * All map access in this class synchronizes on the map object, so putValue and reads through
     * this class do not interleave; casting to the expected type is left to each caller.
     */
    private Object getObject(String name) {
        Object value = null;
        synchronized (mParams) {
            value = mParams.get(name);
        }
        return value;
    }

    /**
     * A missing or null entry gives 0; a present value must be an Integer or the cast throws.
     */
    public int getIntValue(String name) {
        Object value = null;
        synchronized (mParams) {
            value = mParams.get(name);
        }
        if (value != null) {
            return ((Integer) value).intValue();
        }
        return 0;
    }

    /**
     * Stores or replaces an entry under the same lock that the getters use.
     */
    public void putValue(String name, Object value) {
        synchronized (mParams) {
            mParams.put(name, value);
        }
    }

    /**
     * An ad counts as available unless an explicit isAvail flag says otherwise; the absent case is
     * checked first, so a missing key never reaches the boolean cast.
     */
    public boolean isAvailable() {
        if (containsKey("isAvail")) {
            return (boolean) getObject("isAvail");
        }
        return true;
    }

    /**
     * 广告里面有可能会有自定义的extra数据，通过此方法获取
     */
    public Object getExtra(String name) {
        return getObject(name);
    }

    public int getBasePrice() {
        Object basePrice = getObject("base_price");
        return basePrice == null ? 0 : (int) basePrice;
    }

    /**
     * Bidding ads report their bidding_price, or 0 if it is unset; other ads report the base
     * price. For example, with is_bidding_type true and bidding_price 120 the result is 120, while
     * with the flag absent and base_price 80 it is 80, whatever bidding_price holds.
     */
    public int getBiddingPrice() {
        boolean isBidding = isBiddingType();
        Object biddingPriceObject = getObject("bidding_price");
        int biddingPrice = biddingPriceObject == null
                ? 0
                : (int) biddingPriceObject;
        return isBidding ? biddingPrice : getBasePrice();
    }

    public int getBiddingFloorPrice() {
        Object object = getObject("bidding_floor_price");
        int biddingFloorPrice = 0;
        // Unlike the other price getters, this one reads a non-Integer value as 0 instead of
        // throwing.
        if (object instanceof Integer) {
            biddingFloorPrice = (Integer) object;
        }

        ReaperLog.debugLogTagged(TAG,
                "getBiddingFloorPrice biddingFloorPrice: " + biddingFloorPrice);
        return biddingFloorPrice;
    }

    public boolean isBiddingType() {
        Object biddingTypeObject = getObject("is_bidding_type");
        // Absent or null means not bidding.
        return biddingTypeObject != null && (boolean) biddingTypeObject;
    }

    public Map<String, Object> getParams() {
        return mParams;
    }

    public void setParams(AdInfo adInfo) {
        // A null AdInfo leaves the current map in place; otherwise the map returned by getDataMap
        // becomes the data behind every accessor.
        if (adInfo != null) {
            mParams = adInfo.getDataMap();
        }
    }

    // ad_info字段，设置摇一摇的阈值
    public int getShakeSensitivity() {
        Object object = getObject("shake_sensitivity");
        // Returns 0 when the ad carries no threshold.
        if (object != null) {
            return (int) object;
        }
        return 0;
    }

    // ad_info字段，是否使用自有的activity展示
    public boolean isShowWithSelfActivity() {
        Object show_with_self_activity_obj = getObject("show_with_self_activity");
        boolean show_with_self_activity = show_with_self_activity_obj != null
                && (boolean) show_with_self_activity_obj;
        return show_with_self_activity;
    }

    // 可跳过的倒计时配置
    public String getSkipCountDown() {
        String debugProp = Device.getSystemProperty("debug.reaper.skip_show_count", "");
        // A non-empty debug system property overrides the ad's show_open_cd value, and an empty or
        // unset property falls through to the ad data. The skip-button and float-icon getters
        // below use the same override order, each with its own property name.
        if (!TextUtils.isEmpty(debugProp)) {
            return debugProp;
        } else {
            return (String) getObject("show_open_cd");
        }
    }

    // 获取可跳过按钮的下发位置
    public String getSkipBtnPos() {
        String debugProp = Device.getSystemProperty("debug.reaper.skip.pos", "");
        if (!TextUtils.isEmpty(debugProp)) {
            return debugProp;
        } else {
            return (String) getObject("skip_btn_pos");
        }
    }

    // 获取下发的可跳过按钮大小
    public String getSkipBtnSize() {
        String debugProp = Device.getSystemProperty("debug.reaper.skip.size", "");
        if (!TextUtils.isEmpty(debugProp)) {
            return debugProp;
        } else {
            return (String) getObject("skip_btn_size");
        }
    }

    // 小图标显示的位置
    public String getSplashFloatIconPos() {
        String debugProp = Device.getSystemProperty("debug.reaper.splash.float_icon_pos", "");
        if (!TextUtils.isEmpty(debugProp)) {
            return debugProp;
        } else {
            return (String) getObject("icon_pos");
        }
    }

    // 浮动小图标的大小
    public String getSplashFloatIconSize() {
        String debugProp = Device.getSystemProperty("debug.reaper.splash.float_icon_size", "");
        if (!TextUtils.isEmpty(debugProp)) {
            return debugProp;
        } else {
            return (String) getObject("icon_size");
        }
    }

    // 浮动小图标的类型
    public String getSplashFloatIconStyle() {
        String debugProp = Device.getSystemProperty("debug.reaper.splash.float_icon_style", "");
        if (!TextUtils.isEmpty(debugProp)) {
            return debugProp;
        } else {
            return (String) getObject("icon_style");
        }
    }

    /**
     * 获取开屏类型
     * 测试手段{@code adb shell setprop debug.reaper.splash.show_type 1}
     * {@code adb shell setprop debug.reaper.splash.show_type 2}
     * {@code adb shell setprop debug.reaper.splash.show_type ""}
     *
     * @return splash show type
     */
    public String getSplashShowType() {
        String debugProp = Device.getSystemProperty("debug.reaper.splash.show_type", "");
        if (!TextUtils.isEmpty(debugProp)) {
            return debugProp;
        } else {
            return (String) getObject("");
        }
    }

    public String getAdPosId() {
        return (String) getObject("");
    }

    public String getAdTo() {
        return (String) getObject("");
    }

    public String getAdsAdvType() {
        return (String) getObject("");
    }

    public String getCmTo() {
        return (String) getObject("");
    }

    public String getUuid() {
        return (String) getObject("uuid");
    }

    public long getConstructTime() {
        Object object = getObject("adCacheStartTime");
        // Returns 0 when the ad was never stamped with a cache start time; a stored value must be
        // a Long.
        if (object == null) {
            return 0L;
        }
        return (Long) object;
    }

    public ReaperAdSense getAdSense() {
        Object object = getObject("reaper_ad_sense");
        return object != null ? (ReaperAdSense) object : null;
    }

    /**
     * 获取广告名称\来源
     */
    public String getAdName() {
        return (String) getObject("adName");
    }

    /**
     * 广告刷新策略对象
     *
     * @return AdRequestPolicy
     */
    public AdRequestPolicy getAdRequestPolicy() {
        return (AdRequestPolicy) getObject("AdRequestPolicy");
    }

    /**
     * 获取广告LOGO地址
     */
    public String getAdFlagLogoUrl() {
        return (String) getObject("adLogUrl");
    }

    /**
     * 获取广告来源
     */
    public Bitmap getAdSourceLogoBitmap() {
        return (Bitmap) getObject("adSourceBitmap");
    }

    /**
     * 获取广告来源
     */
    public String getAdSourceLogoUrl() {
        return (String) getObject("adSourceUrl");
    }

    /**
     * 获取广告来源文案
     */
    public String getAdSourceText() {
        return (String) getObject("ad_source_text");
    }

    /**
     * 是否有组件
     */
    public boolean hasComponent() {
        Object object = getObject("hasComponent");
        boolean has = object != null && (boolean) object;
        return has;
    }

    /**
     * 组件名
     */
    public String getComponentName() {
        return (String) getObject("ComponentName");
    }

    /**
     * 是否为深链接
     *
     * @return true 是
     */
    public boolean isDeepLink() {
        Object object = getObject("isDeepLink");
        boolean isDeepLink = object != null && (boolean) object;
        return isDeepLink;
    }

    /**
     * 深链接地址
     */
    public String getDeepLinkUrl() {
        return (String) getObject("deepLinkUrl");
    }

    /**
     * 包名
     */
    public String getAppPackageName() {
        return (String) getObject("appPackageName");
    }

    /**
     * 图片动作文字
     */
    public String getBtnText() {
        return (String) getObject("btnText");
    }

    /**
     * 动作图标地址
     */
    public String getBtnIconUrl() {
        return (String) getObject("btnIconUrl");
    }

    /**
     * 应用名称
     */
    public String getAppName() {
        return (String) getObject("appName");
    }

    /**
     * 版本号
     */
    public int getAppVersionCode() {
        // Key presence is checked first, so an ad without a version code returns 0 instead of
        // failing on the int cast.
        if (!containsKey("appVersionCode")) {
            return 0;
        }
        return (int) getObject("appVersionCode");
    }

    /**
     * 版本名称
     */
    public String getAppVersionName() {
        return (String) getObject("appVersionName");
    }

    /**
     * 应用大小
     */
    public long getAppSize() {
        long appSize = 0L;
        // Sizes may be stored boxed as Integer or Long, and both are widened to long; an absent
        // key or any other type leaves 0.
        if (containsKey("appSize")) {
            Object appSizeObj = getObject("appSize");
            if (appSizeObj instanceof Integer) {
                appSize = (Integer) appSizeObj;
            } else if (appSizeObj instanceof Long) {
                appSize = (Long) appSizeObj;
            }
        }
        return appSize;
    }

    /**
     * 发布者
     */
    public String getAppPublisher() {
        return (String) getObject("Publisher");
    }

    /**
     * 应用图标地址
     */
    public String getAppIconUrl() {
        return (String) getObject("appIconUrl");
    }

    /**
     * 标题,明确广告主题
     */
    public String getTitle() {
        return (String) getObject("title");
    }

    /**
     * 描述,广告内容描述
     */
    public String getDesc() {
        return (String) getObject("desc");
    }

    /**
     * 下载应用权限地址
     */
    public String getDownAppPermissionsUrl() {
        return (String) getObject("app_permissions_url");
    }

    /**
     * 下载应用隐私链接
     */
    public String getAppPrivacyUrl() {
        return (String) getObject("app_privacy_url");
    }

    /**
     * 下载应用功能介绍链接
     */
    public String getDownAppFunctionDescUrl() {
        return (String) getObject("app_function_desc_url");
    }

    public String getAppPermissions() {
        return (String) getObject("app_permissions");
    }

    /**
     * 广告插件转换成的AppMiitInfo对象
     * 内容仅供参考，某些字段可能为空
     * @return AppMiitInfo
     */
    @Override
    public ReaperAppMiitInfo createReaperAppMiitInfo() {
        AppMiitInfoImpl appMiitInfo = null;
        // Only download-type ads produce app details; for any other action type the logged result
        // is null. The permission text is parsed through PermissionList into its permission list.
        if (getActionType() == ACTION_TYPE_APP_DOWNLOAD) {
            appMiitInfo = new AppMiitInfoImpl();
            appMiitInfo.setAppName(getAppName());
            appMiitInfo.setAppDesc(getDesc());
            appMiitInfo.setAppSize(getAppSize());
            appMiitInfo.setAppVersionName(getAppVersionName());
            appMiitInfo.setAppIconUrl(getAppIconUrl());
            appMiitInfo.setAppPrivacyUrl(getAppPrivacyUrl());
            appMiitInfo.setAppPublisher(getAppPublisher());
            appMiitInfo.setAppPermissionsUrl(getDownAppPermissionsUrl());
            appMiitInfo.setAppFunctionDescUrl(getDownAppFunctionDescUrl());
            appMiitInfo.setAppPermissions(PermissionList.parse(getAppPermissions()).getPermissions());
        }
        ReaperLog.debugLogTagged(TAG, "createReaperAppMiitInfo " + appMiitInfo);
        return appMiitInfo;
    }

    /**
     * 是否需要显示跳过倒计时
     */
    public boolean showSkipCountDown() {
        String skipCd = getSkipCountDown();
        // Only the value "2" hides the countdown; "1", null or any other string shows it. For
        // example, a debug property of 2 hides it even when show_open_cd is 1.
        if ("1".equals(skipCd)) {
            return true;
        } else if ("2".equals(skipCd)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 单图片获取宽度
     */
    public int getImageWidth() {
        return getIntValue("imgWidth");
    }

    /**
     * 单图片获取高度
     */
    public int getImageHeight() {
        return getIntValue("imgHeight");
    }

    /**
     * 多图片获取地址
     */
    public List<String> getImgUrls() {
        // The cast is unchecked, so a wrong element type surfaces only when an element is used.
        return (List<String>) getObject("imgUrls");
    }

    /**
     * 多图片获取文件
     */
    public List<File> getImgFiles() {
        return (List<File>) getObject("imgFiles");
    }

    /**
     * 单图片获取地址
     */
    public String getImgUrl() {
        return (String) getObject("imgUrl");
    }

    /**
     * 单图片的文件，文件不存在时返回null
     */
    public File getImgFile() {
        String imgFile = (String) getObject("imgFile");
        // The entry is a path string and its existence is checked on every call, so a file removed
        // after caching makes this return null.
        if (null == imgFile) {
            return null;
        }
        File f = new File(imgFile);
        if(f.exists()) {
            return f;
        }
        return null;
    }

    /**
     * 图片大小
     */
    public String getImgSize() {
        return (String) getObject("imgSize");
    }

    public List<Image> getImages() {
        List<Image> list = null;
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) getObject("imageList");

        // Returns null, not an empty list, for an absent or empty imageList; each entry map
        // becomes an Image through Image.generate.
        if (dataList != null && !dataList.isEmpty()) {
            list = new ArrayList<>();
            for (Map<String, Object> data : dataList) {
                list.add(Image.generate(data));
            }
        }
        return list;
    }

    /**
     * 返回广告的视频下载地址
     */
    public String getVideoUrl() {
        return (String) getObject("videoUrl");
    }

    /**
     * 返回广告的视频时长
     */
    public int getVideoDuration() {
        Object object = getObject("videoDuration");
        // A missing duration reads as 0, as does a missing content type below.
        return object != null ? (int) object : 0;
    }

    public int getContentType() {
        Object object = getObject("contentType");
        return object == null ? 0 : (int) object;
    }

    /**
     * 动作类型{@link AdInfoBase#ACTION_TYPE_BROWSER},{@link AdInfoBase#ACTION_TYPE_APP_DOWNLOAD}
     */
    public int getActionType() {
        Object object = getObject("actionType");
        // An ad without an action type is treated as a browser action, so createReaperAppMiitInfo
        // never treats it as a download.
        return object == null ? ACTION_TYPE_BROWSER : (int) object;
    }

    public int getPictureTextLayout() {
        Object object = getObject("pictureTextLayout");
        // A missing layout maps to LAYOUT_UNKNOWN rather than 0.
        return object == null ? LAYOUT_UNKNOWN : (int) object;
    }

    /**
     * 是否为横图，调试时可由系统属性覆盖
     */
    public boolean isMateHorizontal() {
        int width = getImageWidth();
        int height = getImageHeight();

        // Only an image strictly wider than tall counts as horizontal, so a square image or
        // missing sizes (0 by 0) give false, while 1280 by 720 gives true.
        boolean isHorizontalImage = width > height;

        // The debug.reaper.hori.image property can override the computed result only while debug
        // logging is on.
        if (ReaperLog.debugLogEnabled) {
            isHorizontalImage = Device.getBooleanSystemProperty("debug.reaper.hori.image", isHorizontalImage);
        }

        ReaperLog.debugLogTagged(TAG, "isMateHorizontal. isHorizontalImage: "
                + isHorizontalImage + ", width: " + width + ", height: " + height);
        return isHorizontalImage;
    }

    /**
     * 返回广告的回调
     */
    public AdCallBack getAdCallBack() {
        Object lastCallback = getObject("ad_callback");
        // The instanceof check returns null for an absent or differently typed entry instead of
        // throwing.
        if (lastCallback instanceof AdCallBack) {
            return (AdCallBack) lastCallback;
        }
        return null;
    }

    /**
     * 图片对象
     */
    public static class Image {

        public static final int IMAGE_TYPE_UNKNOWN = -1;
        public static final int IMAGE_TYPE_NORMAL = 0;
        public static final int IMAGE_TYPE_APP_ICON = 1;
        public static final int IMAGE_TYPE_BTN_ICON = 2;

        public String url;
        public String md5;
        public File file;
        public int width;
        public int height;
        public int type = IMAGE_TYPE_UNKNOWN;

        /**
         * Only keys present with non-null values overwrite the field defaults, so a map without
         * width, height or type yields 0, 0 and IMAGE_TYPE_UNKNOWN. Each present value must
         * already have the field's type, or the cast throws.
         */
        public static Image generate(Map<String, Object> parmas) {

            Image image = new Image();
            Object temp = parmas.get("url");
            if (temp != null) {
                image.url = (String) temp;
            }

            temp = parmas.get("");
            if (temp != null) {
                image.md5 = (String) temp;
            }

            temp = parmas.get("file");
            if (temp != null) {
                image.file = (File) temp;
            }

            temp = parmas.get("width");
            if (temp != null) {
                image.width = (int) temp;
            }

            temp = parmas.get("height");
            if (temp != null) {
                image.height = (int) temp;
            }

            temp = parmas.get("type");
            if (temp != null) {
                image.type = (int) temp;
            }

            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        public File getFile() {
            return file;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getType() {
            return type;
        }
    }

    @Override
    public String toString() {
        // Rebuilds the JSON summary on every call, so it repeats all the lookups of getJSONObject,
        // including the file existence check.
        return getJSONObject().toJSONString();
    }

    public ReaperJSONObject getJSONObject() {
        // The summary fields are collected in an inner object and returned nested under the AdInfo
        // key, giving the shape {"AdInfo": {...}}. Because getImgFile is evaluated here, ImgFile
        // is null once the cached file no longer exists.
        ReaperJSONObject content = new ReaperJSONObject();
        content.put("Uuid", getUuid());
        content.put("AdName", getAdName());
        content.put("BasePrice", getBasePrice());
        content.put("BiddingPrice", getBiddingPrice());
        content.put("", getAdPosId());

        content.put("Title", getTitle());
        content.put("Desc", getDesc());
        content.put("BtnText", getBtnText());
        content.put("AdLocalAppId", getAdLocalAppId());
        content.put("AdLocalPosId", getAdLocalPosId());
        content.put("ContentType", getContentType());
        content.put("ActionType", getActionType());
        content.put("ImgSize", this.getImgSize());
        content.put("ImgFile", this.getImgFile());
        content.put("ImgUrls", this.getImgUrls());
        content.put("VideoUrl", this.getVideoUrl());
        content.put("VideoDuration", this.getVideoDuration());
        content.put("", this.getAdSourceText());
        content.put("AppIconUrl", this.getAppIconUrl());
        content.put("IsDeepLink", this.isDeepLink());
        content.put("DeepLinkUrl", this.getDeepLinkUrl());
        content.put("AppName", this.getAppName());
        content.put("AppPackageName", this.getAppPackageName());
        content.put("HasComponent", this.hasComponent());
        content.put("ComponentName", this.getComponentName());

        ReaperJSONObject jSONObject = new ReaperJSONObject();
        jSONObject.put("AdInfo", content);
        return jSONObject;
    }

    /**
     * @return local id
     */
    public String getAdLocalPosId() {
        String adLocalPosId = (String) getObject("adLocalPosId");
        return adLocalPosId;
    }

    /**
     * @return local id
     */
    public String getAdLocalAppId() {
        String adLocalAppId = (String) getObject("adLocalAppId");
        return adLocalAppId;
    }

}
