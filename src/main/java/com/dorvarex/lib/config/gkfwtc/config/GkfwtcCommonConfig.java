/*
 * Builds every H5 address by appending a route to the shared H5 prefix, so all pages sit on the
 * NetConfig host and move together when that host changes. Routes without placeholders are used as
 * they stand or get an id appended. The rest need an argument for each %s marker, since
 * String.format throws when one is missing and ignores any extras. The class holds no state beyond
 * these strings.
 */
package com.dorvarex.lib.config.gkfwtc.config;

import com.dorvarex.lib.net.config.NetConfig;

/**
 * Addresses of the app's web (H5) pages, opened in the app's web screen through "web_url".
 * Those with %s are filled with String.format, in the order the callers pass their arguments.
 */
public final class GkfwtcCommonConfig {

    /**
     * Private, so no instance can be created.
     */
    private GkfwtcCommonConfig() {
    }

    /** Host of the H5 pages. */
    public static final String URL_GKWEB_BASE = NetConfig.HTTP_URL_GKFWTC_WEB_ONLINE;

    /**
     * Everything after "#" is the URL fragment, which a browser does not send to the server, so
     * the routes and query strings below are read by the page's own script; for example,
     * URL_LOGOFF is URL_GKWEB_BASE + "/h5/#/protocol/logoff".
     */
    private static final String H5 = URL_GKWEB_BASE + "/h5/#";

    // Agreements
    public static final String URL_SERVICE_PROTOCOL = H5 + "/protocol/service";
    public static final String URL_PRIVATE_PROTOCOL = H5 + "/protocol/private";
    public static final String URL_FACE_PROTOCOL = H5 + "/protocol/face";
    public static final String URL_IDENTITY_PROTOCOL = H5 + "/protocol/identity";
    public static final String URL_LAWYER_ENTER_PROTOCOL = H5 + "/protocol/lawyer-enter";
    public static final String URL_consulting_PROTOCOL = H5 + "/protocol/consulting";
    /**
     * The logoff page is grouped with the agreements and shares their /protocol route.
     */
    public static final String URL_LOGOFF = H5 + "/protocol/logoff";

    // Guides of the modules
    public static final String URL_PRISON_GUIDE = H5 + "/guide/prison";
    public static final String URL_PRISON_KSDHGZS = H5 + "/guide/prison-notice";
    public static final String URL_GKHW_GUIDE = H5 + "/guide/gkhw";
    public static final String URL_GKDX_GUIDE = H5 + "/guide/gkdx";
    public static final String URL_LIVE_GUIDE = H5 + "/guide/live";
    public static final String URL_CLOUD_AFFECTION_GUIDE = H5 + "/guide/cloud-affection";
    /**
     * The two lawyer guides differ only in the trailing number of their route.
     */
    public static final String URL_SRLS_GUIDE_LAWYER1 = H5 + "/guide/lawyer-1";
    public static final String URL_SRLS_GUIDE_LAWYER2 = H5 + "/guide/lawyer-2";
    public static final String URL_SRLS_LAWYER_LOAD = H5 + "/srls/lawyer-load";
    public static final String URL_SRLS_FIRM_SETTLED = H5 + "/srls/firm-settled";
    public static final String URL_SRLS_FIRM_EDIT = H5 + "/srls/firm-edit";
    /**
     * The doctor pages sit under /srys, not under /guide like the entries before them.
     */
    public static final String URL_CONSULTING_DOCTOR = H5 + "/srys/consulting";
    public static final String URL_PAY_DOCTOR = H5 + "/srys/pay";
    public static final String URL_GK_SMS_CODE = H5 + "/gkdx/sms-code";
    public static final String URL_GKSHQ_STANDARD = H5 + "/gkshq/standard";
    public static final String URL_GKSHQ_STANDARD_READ = H5 + "/gkshq/standard-read";
    public static final String URL_GKTY_SUBMIT_PROPERTY = H5 + "/gkty/submit-property";
    /**
     * The order-bill, commission-trend and points-rule pages share the /mine route.
     */
    public static final String URL_ORDER_BILL = H5 + "/mine/order-bill";
    public static final String URL_USER_COMMISSION_TREND = H5 + "/mine/commission-trend";
    public static final String GK_POINTS_RULE_URL = H5 + "/mine/points-rule";

    // Sharing
    public static final String GKFWTC_APP_SHARE_URL = H5 + "/share/app";
    /**
     * Ends with "/" so an id is appended directly; PROJECT_SHARE + "42" gives
     * .../share/project/42, and PROBLEM_SHARE works the same way.
     */
    public static final String PROJECT_SHARE = H5 + "/share/project/";
    public static final String PROBLEM_SHARE = H5 + "/share/problem/";

    // Electronic card: cardId, isSelf (1/0), isInApp (1/0)
    public static final String ELECTRONIC_CARD = H5 + "/card/detail/%s?isSelf=%s&isInApp=%s";
    /**
     * Takes no arguments, unlike ELECTRONIC_CARD above, where String.format(ELECTRONIC_CARD, "c1",
     * "1", "0") yields .../card/detail/c1?isSelf=1&isInApp=0.
     */
    public static final String ELECTRONIC_CARD_OPERATE = H5 + "/card/operate";

    // Extension pages of the projects (appended with /id)
    public static final String EXTENSION_ZP = H5 + "/extension/zp";
    public static final String EXTENSION_QZ = H5 + "/extension/qz";
    // pageType, projectUid
    public static final String EXTENSION_INITIATE = H5 + "/extension/initiate?pageType=%s&projectUid=%s";
    // pageType, projectUid, uid
    public static final String EXTENSION_INITIATE_EDIT = H5 + "/extension/initiate?pageType=%s&projectUid=%s&uid=%s";
    // pageType, projectUid, uid, textUid, requestUid
    public static final String EXTENSION_LOOK_INITIATE =
            H5 + "/extension/look-initiate?pageType=%s&projectUid=%s&uid=%s&textUid=%s&requestUid=%s";
    // pageType, projectUid, uid, requestUid
    public static final String EXTENSION_PARTICIPANT =
            H5 + "/extension/participant?pageType=%s&projectUid=%s&uid=%s&requestUid=%s";
    /**
     * Takes the same four arguments as EXTENSION_PARTICIPANT. String.format does not URL-encode
     * them, so a value containing "&" or "#" changes the query; ("2", "p1", "u1", "r1") gives
     * .../participant-relay?pageType=2&projectUid=p1&uid=u1&requestUid=r1.
     */
    public static final String EXTENSION_PARTICIPANT_RELAY =
            H5 + "/extension/participant-relay?pageType=%s&projectUid=%s&uid=%s&requestUid=%s";
    // pageType, projectUid, uid, requestUid, textUid
    public static final String EXTENSION_LOOK_PARTICIPANT =
            H5 + "/extension/look-participant?pageType=%s&projectUid=%s&uid=%s&requestUid=%s&textUid=%s";
    // templateUid, headUid, projectUid, projectType, isCreater
    public static final String EXTENSION_SCORE_APPRAISER =
            H5 + "/extension/score-appraiser?templateUid=%s&headUid=%s&projectUid=%s&projectType=%s&isCreater=%s";
    // targetUid, templateUid
    public static final String EXTENSION_SCORE_EXAMINEE = H5 + "/extension/score-examinee?targetUid=%s&templateUid=%s";
    // projectUid, projectType
    public static final String URL_SCORING_CREATE = H5 + "/extension/scoring?projectUid=%s&projectType=%s";
    // projectUid, projectType, templateUid
    public static final String URL_SCORING_EDIT = H5 + "/extension/scoring?projectUid=%s&projectType=%s&templateUid=%s";
    // communityUid
    public static final String URL_FLOW_CREATE = H5 + "/extension/flow?communityUid=%s";
    // communityUid, uid
    public static final String URL_FLOW_EDIT = H5 + "/extension/flow?communityUid=%s&uid=%s";
    // appletId
    public static final String EXTENSION_FLOW_DETAIL = H5 + "/extension/flow-detail?appletId=%s";
    // communityUid
    public static final String EXTENSION_SIGN_CREATE = H5 + "/extension/sign?communityUid=%s";
    // communityUid, signId
    public static final String EXTENSION_SIGN_EDIT = H5 + "/extension/sign?communityUid=%s&signId=%s";
    // appletId
    public static final String EXTENSION_SIGN_DETAIL = H5 + "/extension/sign-detail?appletId=%s";
}
