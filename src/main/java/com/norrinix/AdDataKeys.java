/*
 * Holds only public static final String constants and no logic; each field's value is the exact,
 * case-sensitive text of a key, and that text often differs from the field name. Every value is a
 * compile-time constant, so Java copies it into each class that reads it, and a changed value
 * takes effect only in code recompiled against it. Several fields share one value, so entries
 * written under any of them in the same map overwrite each other.
 */
package com.norrinix;

public class AdDataKeys {
    /**
     * Field names are camelCase but most values are lowercase snake_case; pass the constant rather
     * than retyping its text, since string comparison is case-sensitive.
     */
    public static final String code = "code";
    public static final String msg = "msg";
    public static final String priority = "priority";
    public static final String adNum = "ad_num";
    public static final String wei = "wei";
    /**
     * adRequestId and adRequestIdCache are two separate keys, the second being the first plus a
     * _cache suffix, the same pattern as adPosidCache and adPolicyIdCache further down.
     */
    public static final String adRequestId = "ad_request_id";
    public static final String adRequestIdCache = "ad_request_id_cache";
    public static final String adPosid = "ad_posid";
    public static final String adPolicyId = "ad_policy_id";
    public static final String adType = "ad_type";
    public static final String adsenseAppid = "adsense_appid";
    public static final String adsensePosid = "adsense_posid";
    public static final String requestPolicyId = "request_policy_id";

    public static final String posId = "pos_id";
    /**
     * These two values differ only in their last letter, o versus i, so mixing up the fields
     * silently picks the other key.
     */
    public static final String adSilentO = "ad_silent_o";
    public static final String adSilentI = "ad_silent_i";
    /**
     * The out_ group keeps abbreviated values such as out_p_t and out_br_t, and the field names
     * mirror them letter for letter, so keep field and value in step when adding one.
     */
    public static final String outGapTime = "out_gap_time";
    public static final String outPT = "out_p_t";
    public static final String outBrT = "out_br_t";
    public static final String outPRel = "out_p_rel";
    public static final String outPV = "out_p_v";
    public static final String outPDesc = "out_p_desc";
    public static final String hasExpired = "has_expired";

    public static final String adActionType = "ad_action_type";

    public static final String eventName = "event_name";
    public static final String times = "times";

    public static final String imgUrls = "img_urls";

    public static final String title = "title";
    public static final String desc = "desc";
    public static final String icon = "icon";

    public static final String sdkVersion = "sdk_version";
    public static final String creationDuration = "creation_duration";
    public static final String requestDuration = "request_duration";

    /**
     * These three values are camelCase and match their field names exactly, unlike the snake_case
     * values around them.
     */
    public static final String versionCode = "versionCode";
    public static final String componentName = "componentName";
    public static final String hasComponent = "hasComponent";

    public static final String bannerConfBtnSize = "banner_conf_btn_size";
    public static final String bannerConfSpecialEffects = "banner_conf_special_effects";

    public static final String openBtnConfClick = "open_btn_conf_click";
    public static final String openBtnConfOpen = "open_btn_conf_open";
    public static final String openBtnConfStyle = "open_btn_conf_style";
    public static final String openBtnConfSize = "open_btn_conf_size";

    public static final String interstitialConfClickArea = "interstitial_conf_click_area";
    public static final String outSty = "out_sty";
    public static final String outShowType = "out_show_type";
    public static final String outShowDur = "out_show_dur";
    public static final String pvFlag = "pv_flag";
    public static final String adChoicesText = "ad_choices_text";
    public static final String adChoicesUrl = "ad_choices_url";
    public static final String ost = "ost";
    public static final String outStWay = "out_st_way";
    public static final String outPer = "out_per";
    public static final String outClsName = "out_cls_name";

    public static final String interstitialConfCd = "interstitial_conf_cd";
    public static final String interstitialConfCdTime = "interstitial_conf_cd_time";

    /**
     * The block from brandName down is mostly camelCase too, except app_set and btntext.
     */
    public static final String brandName = "brandName";
    public static final String clickFrom = "clickFrom";
    public static final String appSet = "app_set";
    public static final String packageName = "packageName";
    public static final String downAppName = "downAppName";
    public static final String packageSize = "packageSize";
    /**
     * The value is all lowercase, btntext, not the camelCase spelling of the field name.
     */
    public static final String btnText = "btntext";
    public static final String isOpenAppDetailPage = "isOpenAppDetailPage";

    public static final String isMute = "is_mute";
    public static final String silentEffective = "silent_effective";
    public static final String rewardVideoTemplateBtnSize = "reward_video_template_btn_size";
    public static final String rewardVideoTemplateCdtime = "reward_video_template_cdtime";
    /**
     * use_time is also the value of failedUseTime below, so both fields name one key.
     */
    public static final String useTime = "use_time";
    public static final String installedPkgId = "installed_pkg_id";
    public static final String expireTime = "expire_time";
    public static final String adTo = "ad_to";
    public static final String cmTo = "cm_to";
    public static final String count = "count";
    public static final String clickNetworkType = "clickNetworkType";
    /**
     * The field name is snake_case but its value is the camelCase adsAdvType, so the string text
     * differs from the field's spelling.
     */
    public static final String ads_adv_type = "adsAdvType";

    public static final String clickAnimation = "click_animation";

    public static final String mateStyle = "mate_style";

    public static final String insertStyle = "insert_style";

    /**
     * The field is spelled baSe_price with a capital S, but its value is the lowercase base_price.
     */
    public static final String baSe_price = "base_price";
    public static final String isDeepLink = "isDeepLink";
    public static final String deepLinkUrl = "deepLinkUrl";

    /**
     * timeClose holds the plain value time, which gives no hint of the field name when the key is
     * seen on its own.
     */
    public static final String timeClose = "time";

    public static final String result = "result";
    public static final String reason = "reason";
    /**
     * downloadReason has the same value as reason on the line above, so both address one key.
     */
    public static final String downloadReason = "reason";
    /**
     * act_type_report, act_type and actTypeFailed further down all hold act_type; they are three
     * names for one key.
     */
    public static final String act_type_report = "act_type";
    public static final String act_type = "act_type";
    public static final String downloadUrl = "download_url";
    public static final String downloadAppPkg = "download_app_pkg";
    public static final String appVersionCode = "app_version_code";
    public static final String appVersionName = "app_version_name";
    public static final String failedType = "failed_type";
    public static final String failedCode = "failed_code";
    public static final String failedUseTime = "use_time";
    public static final String appPkg = "app_pkg";
    public static final String downloadAppName = "download_app_name";

    /**
     * The value is style16_9, with an underscore where the field name has By.
     */
    public static final String style16By9 = "style16_9";

    public static final String splashFullScreenType = "splash_full_screen_type";

    public static final String renderSuccessWithLoadImage = "render_success_with_load_image";

    public static final String clickPos = "click_pos";
    public static final String clickView = "click_view";

    public static final String bannerStyleType = "banner_style_type";

    /**
     * These three keys are distinct from base_price above, so a value stored under one is not
     * visible under the others.
     */
    public static final String isBiddingType = "is_bidding_type";
    public static final String customPrice = "custom_price";
    public static final String biddingPrice = "bidding_price";

    public static final String skipPos = "skip_pos";
    public static final String skipBtnSize = "skip_btn_size";
    public static final String skipShowCountDown = "skip_show_count_down";

    public static final String csjSiInterval = "csj_si_interval";

    public static final String isAppDetailPageAutoDownload = "isAppDetailPageAutoDownload";

    public static final String actTypeFailed = "act_type";

    public static final String serverConditionAllow = "server_condition_allow";

    public static final String displayActivity = "display_activity";

    public static final String requestActivity = "request_activity";

    public static final String interactTemplateStyle = "interact_template_style";
    public static final String interactTemplateClosePos = "interact_template_close_pos";

    public static final String clickShake = "click_shake";

    public static final String adPosidCache = "ad_posid_cache";

    public static final String adPolicyIdCache = "ad_policy_id_cache";

    public static final String adContentType = "ad_content_type";

    public static final String interactType = "interact_type";

    /**
     * imgUrl's value is imgurl with no underscore, while imgUrls near the top holds img_urls, so
     * the two differ in more than the trailing s.
     */
    public static final String imgUrl = "imgurl";

    public static final String adUuid = "ad_uuid";
    /**
     * btnUrl's value is btnurl, all lowercase with no separator, in the same style as imgurl.
     */
    public static final String btnUrl = "btnurl";
    public static final String isOptimizeFill = "is_optimize_fill";

    public static final String adSource = "ad_source";
    public static final String adSourceName = "ad_source_name";

    public static final String polAdsReq = "pol_ads_req";

    public static final String iconStyle = "icon_style";
    public static final String iconSize = "icon_size";
    public static final String iconPos = "icon_pos";

    /**
     * request_id is a different key from ad_request_id, which adRequestId holds.
     */
    public static final String requestId = "request_id";
    public static final String ppto = "ppto";
    public static final String isGua = "is_gua";
    public static final String expectNum = "expect_num";
    public static final String requestNum = "request_num";
    public static final String fillAdNum = "fill_ad_num";
    /**
     * pkgName holds package_name, a different key from the camelCase packageName held by the
     * packageName field.
     */
    public static final String pkgName = "package_name";
    public static final String adStatus = "ad_status";

    public static final String holdAdStatus = "hold_ad_status";

    public static final String adFlag = "ad_flag";
    public static final String reserved1 = "reserved1";
    public static final String reserved2 = "reserved2";

    public static final String countScreenOn = "count_screen_on";
    public static final String countInsert = "count_insert";
    public static final String countTime = "count_time";

    public static final String desktopStyle = "desktop_style";
    public static final String lockerStyle = "locker_style";
    /**
     * The request variants insert _request into the desktop and locker keys above them, giving
     * four distinct keys.
     */
    public static final String desktopRequestStyle = "desktop_request_style";
    public static final String lockerRequestStyle = "locker_request_style";

    public static final String skipMatType = "skip_mat_type";

    public static final String buttonType = "button_type";
    public static final String dislikeMessage = "dislike_message";

    /**
     * Field name and value are both ad_appid, which differs from adsense_appid near the top.
     */
    public static final String ad_appid = "ad_appid";
}
