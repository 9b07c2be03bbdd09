/*
 * Collects network addresses and header strings for a set of back-end services as constants on an
 * interface, where every field is implicitly public, static and final. Each service has a
 * production address and a test address, and the BASEURL_ fields pick one of each pair using the
 * GKFWTC_IS_ON_LINE flag. It also builds header lines of the form "BaseUrl: tag" and "Token:
 * value", which name the service or token mode a request wants. Because the flag and all operands
 * are constants, every choice and concatenation is fixed at compile time and copied into any class
 * that reads it.
 */
package com.dorvarex.lib.net.config;

/**
 * Declares no abstract methods, so it serves only as a holder of constants and of the static
 * getBaseUrl helper.
 */
public interface NetConfig {

    /**
     * This is a constant, so the ternaries below are resolved at compile time. Switching it
     * requires rebuilding every class that uses the derived BASEURL_ fields, because those classes
     * hold copies of the chosen string.
     */
    boolean GKFWTC_IS_ON_LINE = true;//是否是线上环境，true为线上环境，false为测试环境

    /**
     * Production addresses, chosen by the BASEURL_ fields while the flag is true; their test
     * counterparts appear further down under names ending in _TEST.
     */
    String HTTP_URL_GKFWTC_AUTH_ONLINE = "https://yhzx-api.apihub.example";
    String HTTP_URL_GKFWTC_ZJGL_ONLINE = "https://fund-api.apihub.example";//资金
    String HTTP_URL_GKFWTC_XMGL_ONLINE = "https://project-api.apihub.example";//项目
    String HTTP_URL_GKFWTC_ONLINE = "https://ksdh-api.apihub.example";
    String HTTP_URL_GKFWTC_MEETING_ONLINE = "https://gkhw-api.apihub.example";
    String HTTP_URL_GKFWTC_CALL_MEETING_ONLINE = "https://www.portalhub.example";
    String HTTP_URL_GKFWTC_MEETING_WEB_ONLINE = "https://gkhw.apihub.example";
    String HTTP_URL_GKFWTC_FILE_HELPER_ONLINE = "https://gkfile-api.apihub.example";
    String HTTP_URL_GKFWTC_PERSONAL_ONLINE = "https://grzx-api.apihub.example"; //个人底座
    String HTTP_URL_GKFWTC_PERSONAL_GKZP_ONLINE = "https://gkzp-api.apihub.example"; //个人 数智战评
    String HTTP_URL_GKFWTC_FP_ONLINE = "https://gkfp-api.apihub.example"; //分排平台
    String HTTP_URL_GKFWTC_GKYF_ONLINE = "https://gkyf-api.apihub.example"; //公课养分
    String HTTP_URL_GKFWTC_GKZB_ONLINE = "https://gkzb-api.apihub.example"; //战备平台
    String HTTP_URL_GKFWTC_FINANCE_ONLINE = "https://cwgl-api.apihub.example"; //财务平台
    String HTTP_URL_GKFWTC_SRLS_ONLINE = "https://srls-api.apihub.example";

    String HTTP_URL_GKFWTC_JBPC_ONLINE = "";
    String HTTP_URL_GKFWTC_CORRECTION_ONLINE = "https://sqjz-api.apihub.example";

    // https
    String HTTPS_URL_GKFWTC_POINT_ONLINE = "https://jifen-api.apihub.example/";
    String HTTPS_URL_GKFWTC_XMGL_ONLINE = "https://project-api.apihub.example";//项目
    String HTTPS_URL_GKFWTC_MALL_WEB_ONLINE = "https://gksc-app.apihub.example";
    String HTTPS_URL_GKFWTC_MALL_WEB_APP_ONLINE = "https://gksc-front-api.apihub.example";


    //监狱
    String HTTP_URL_GKFWTC_SUNJAIL_ONLINE = "https://ygjy-api.apihub.example";
    /**
     * Holds the same address as HTTP_URL_GKFWTC_SUNJAIL_ONLINE, and the two matching test
     * addresses are also equal. BASEURL_SUNJAIL and BASEURL_SUNJAILV2 therefore resolve to one
     * host in either mode, while their header tags differ.
     */
    String HTTP_URL_GKFWTC_SUNJAIL_ONLINEV2 = "https://ygjy-api.apihub.example";


    //数字战评
    String HTTP_URL_GKFWTC_PERSONAL_TEST = "http://qa-grzx-api.apihub.example";
    /**
     * Test addresses use plain http and, for several services, an explicit port. They are chosen
     * only when the flag is false.
     */
    String HTTP_URL_GKFWTC_PERSONAL_GKZP_TEST = "http://qa-gkzp-api.apihub.example"; //个人 数智战评
    String HTTP_URL_GKFWTC_FP_TEST = "http://qa-gkfp-api.apihub.example:7801"; //分排平台
    String HTTP_URL_GKFWTC_GKYF_TEST = "http://qa-gkyf-api.apihub.example:7799"; //公课养分
    String HTTP_URL_GKFWTC_GKZB_TEST = "http://qa-gkzb-api.apihub.example:7901"; //战备平台
    String HTTP_URL_GKFWTC_FINANCE_TEST = "http://qa-cwgl-api.apihub.example"; //财务平台
    String HTTP_URL_GKFWTC_SRLS_TEST = "http://qa-srls-api.apihub.example:7788";


    //融视
    String HTTP_URL_GKFWTC_MEETING_TEST = "http://qa-gkhw-api.apihub.example";
    String HTTP_URL_GKFWTC_MEETING_WEB_TEST = "http://qa-gkhw.apihub.example";
    //素质教育
    String HTTP_URL_GKFWTC_SUNJAIL_TEST = "http://qa-ygjy-api.apihub.example";
    String HTTP_URL_GKFWTC_SUNJAIL_TESTV2 = "http://qa-ygjy-api.apihub.example";
    String HTTP_URL_GKFWTC_AUTH_TEST = "http://qa-yhzx-api.apihub.example";

    //核查图片
    String HTTP_URL_GKFWTC_FACE_CHECK_TEST = "https://file.chinadatapay.com";
    String HTTP_URL_GKFWTC_FACE_CHECK_ONLINE = "https://file.chinadatapay.com";

    String HTTP_URL_GKFWTC_TEST = "http://qa-ksdh-api.apihub.example";
    String HTTP_URL_GKFWTC_XMGL_TEST = "http://qa-project-api.apihub.example:7701";//项目
    String HTTP_URL_GKFWTC_WEB_ONLINE = "https://gkfw-web.apihub.example";
    String HTTP_URL_GKFWTC_WEB_PRE = "https://gkfw-pre-web.apihub.example";
    String HTTP_URL_GKFWTC_WEB_TEST = "http://qa-gkfw-web.apihub.example";
    String HTTP_URL_GKFWTC_ZJGL_TEST = "http://qa-fund-api.apihub.example";//资金
    //公课
    String HTTP_URL_GKFWTC_GYXX_ONLINE = "https://gyxx-apin.apihub.example";
    String HTTP_URL_GKFWTC_GYXX_TEST = "http://qa-gyxx-api.apihub.example:8088";

    //文件服务 小视频
    String HTTP_URL_GKFWTC_FILE_HELPER_TEST = "http://qa-gkfile-api.apihub.example:7755";

    String HTTP_URL_GKFWTC_CORRECTION_TEST = "http://qa-sqjz-api.apihub.example";
    //商城使用勿删
    String HTTPS_URL_GKFWTC_MALL_WEB_TEST = "http://qa-gksc-app.apihub.example:8002";
    String HTTPS_URL_GKFWTC_MALL_APP_TEST = "http://qa-gksc-front-api.apihub.example:8192";

    String HTTP_URL_GKFWTC_JBPC_TEST = "http://qa-gkjb-api.apihub.example";

    String HTTPS_URL_GKFWTC_POINT_TEST = "https://qa-jifen-api.apihub.example";

    /**
     * ZJGL has a second address pair here, ZJGL_YWGK, with its own BASEURL_ field and its own
     * header tag gkfwtc_zjgl_ywgk, kept apart from the plain ZJGL pair.
     */
    String HTTP_URL_GKFWTC_ZJGL_YWGK_ONLINE = "https://fund-api.portalhub.example";
    String HTTP_URL_GKFWTC_ZJGL_YWGK_TEST = "https://qa-fund-api.portalhub.example";

    //系统登录
    String HTTP_URL_RCE_MAIN_ONLINE = "https://gkim-api.apihub.example";
    /**
     * Both RCE_MAIN addresses use https, unlike most test addresses here. BASEURL_RCE_MAIN chooses
     * between them with the same flag.
     */
    String HTTP_URL_RCE_MAIN_TEST = "https://qa-gkim-api.apihub.example";

    /**
     * Header name shared by every HEADER_BASE_URL_ line below. The value tags that follow are
     * short strings naming a service, and this interface holds no table tying a tag to an address.
     */
    String HEADER_BASE_URL_KEY = "BaseUrl";
    String HEADER_BASE_URL_VALUE_GKFWTC_HOST = "gkfwtc_host";
    String HEADER_BASE_URL_VALUE_GKFWTC_JBPC = "gkfwtc_jbpc";
    String HEADER_BASE_URL_VALUE_GKFWTC_SUNJAIL = "gkfwtc_sunjail";
    String HEADER_BASE_URL_VALUE_GKFWTC_SUNJAILV2 = "gkfwtc_sunjailV2";
    String HEADER_BASE_URL_VALUE_GKFWTC_ZJGL = "gkfwtc_zjgl";
    String HEADER_BASE_URL_VALUE_GKFWTC_ZJGL_YWGK = "gkfwtc_zjgl_ywgk";
    String HEADER_BASE_URL_VALUE_GKFWTC_XMGL = "gkfwtc_xmgl";
    String HEADER_BASE_URL_VALUE_GKFWTC_FILE_HELPER = "gkfwtc_file_helper";
    String HEADER_BASE_URL_VALUE_GKFWTC_POINT = "gkfwtc_point";
    String HEADER_BASE_URL_VALUE_GKFWTC_GYXX = "gkfwtc_gyxx";
    String HEADER_BASE_URL_VALUE_GKFWTC_MALL = "gkfwtc_mall";
    String HEADER_BASE_URL_VALUE_GKFWTC_AUTH = "gkfwtc_auth";
    String HEADER_BASE_URL_VALUE_GKFWTC_SRLS = "gkfwtc_srls";
    String HEADER_BASE_URL_VALUE_GKFWTC_FACE = "gkfwtc_face";
    String HEADER_BASE_URL_VALUE_GKFWTC_MEETING = "gkfwtc_meeting";
    String HEADER_BASE_URL_VALUE_GKFWTC_CORRECTION = "gkfwtc_correction";
    String HEADER_BASE_URL_VALUE_GKFWTC_FINANCE = "gkfwtc_finance";
    String HEADER_BASE_URL_VALUE_GKFWTC_FP = "gkfwtc_fp";
    String HEADER_BASE_URL_VALUE_GKFWTC_GKYF = "gkfwtc_gkyf";
    String HEADER_BASE_URL_VALUE_GKFWTC_GKZB = "gkfwtc_gkzb";
    String HEADER_BASE_URL_VALUE_GKFWTC_PERSONAL = "gkfwtc_personal";
    String HEADER_BASE_URL_VALUE_GKFWTC_PERSONAL_GKZP = "gkfwtc_personal_gkzp";
    String HEADER_BASE_URL_VALUE_RCE_MAIN = "rce_main";
    /**
     * Each composed header joins the key, a colon and a space, and a tag; for example "BaseUrl" +
     * ": " + "gkfwtc_jbpc" gives "BaseUrl: gkfwtc_jbpc". Concatenating constants keeps the result
     * a compile-time constant, so it can be used where Java requires one, such as an annotation
     * value.
     */
    String HEADER_BASE_URL_GKFWTC_JBPC = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_JBPC;
    String HEADER_BASE_URL_GKFWTC_SUNJAIL = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_SUNJAIL;
    String HEADER_BASE_URL_GKFWTC_SUNJAILV2 = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_SUNJAILV2;
    String HEADER_BASE_URL_GKFWTC_ZJGL = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_ZJGL;

    String HEADER_BASE_URL_GKFWTC_ZJGL_YWGK = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_ZJGL_YWGK;
    String HEADER_BASE_URL_GKFWTC_XMGL = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_XMGL;
    String HEADER_BASE_URL_GKFWTC_HOST = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_HOST;
    String HEADER_BASE_URL_GKFWTC_FILE_HELPER = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_FILE_HELPER;
    String HEADER_BASE_URL_GKFWTC_POINT = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_POINT;
    String HEADER_BASE_URL_GKFWTC_GYXX = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_GYXX;
    /**
     * The field name ends in MALL_GKSC while its tag is gkfwtc_mall, so the header reads "BaseUrl:
     * gkfwtc_mall". Likewise, GKFP below carries gkfwtc_fp and GK_FACE_CHECK carries gkfwtc_face.
     */
    String HEADER_BASE_URL_GKFWTC_MALL_GKSC = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_MALL;
    String HEADER_BASE_URL_GKFWTC_AUTH = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_AUTH;
    String HEADER_BASE_URL_GKFWTC_SRLS = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_SRLS;
    String HEADER_BASE_URL_GKFWTC_PERSONAL = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_PERSONAL;
    String HEADER_BASE_URL_GKFWTC_PERSONAL_GKZP = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_PERSONAL_GKZP;

    String HEADER_BASE_URL_GKFWTC_GKYF = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_GKYF;
    String HEADER_BASE_URL_GKFWTC_GKFP = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_FP;
    String HEADER_BASE_URL_GKFWTC_GKZB = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_GKZB;
    String HEADER_BASE_URL_GKFWTC_FINANCE = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_FINANCE;

    String HEADER_BASE_URL_GKFWTC_MEETING = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_MEETING;
    String HEADER_BASE_URL_GKFWTC_GK_FACE_CHECK = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_FACE;
    String HEADER_BASE_URL_GKFWTC_CORRECTION = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_GKFWTC_CORRECTION;
    String HEADER_BASE_URL_RCE_MAIN = HEADER_BASE_URL_KEY + ": " + HEADER_BASE_URL_VALUE_RCE_MAIN;
    /**
     * A second header built the same way, joining "Token" with a mode word; for example,
     * BASE_URL_HEADER_GKCIM_TOKEN_BASIC is "Token: BASIC".
     */
    String HEADER_TOKEN_KEY = "Token";
    /**
     * Each token mode word is a plain tag. This interface defines only the header text that
     * carries it, not what the mode does.
     */
    String HEADER_TOKEN_VALUE_BASIC = "BASIC";
    String HEADER_TOKEN_VALUE_AUTH2BASIC = "AUTH2BASIC";
    String HEADER_TOKEN_VALUE_NO = "NO";
    String HEADER_TOKEN_VALUE_COMMON = "";
    String HEADER_TOKEN_VALUE_MALLH5 = "MALLH5";
    String BASE_URL_HEADER_GKCIM_TOKEN_BASIC = HEADER_TOKEN_KEY + ": " + HEADER_TOKEN_VALUE_BASIC;
    String BASE_URL_HEADER_GKCIM_TOKEN_AUTH2BASIC = HEADER_TOKEN_KEY + ": " + HEADER_TOKEN_VALUE_AUTH2BASIC;
    String BASE_URL_HEADER_GKCIM_TOKEN_NO = HEADER_TOKEN_KEY + ": " + HEADER_TOKEN_VALUE_NO;
    String BASE_URL_HEADER_GKCIM_TOKEN_MALLH5 = HEADER_TOKEN_KEY + ": " + HEADER_TOKEN_VALUE_MALLH5;
    //监狱
    String BASEURL_SUNJAIL = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_SUNJAIL_ONLINE : HTTP_URL_GKFWTC_SUNJAIL_TEST;
    /**
     * Like every BASEURL_ field, this picks the _ONLINE address when the flag is true and the
     * _TEST one otherwise. With the flag set to true, it holds the production host.
     */
    String BASEURL_SUNJAILV2 = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_SUNJAIL_ONLINEV2 : HTTP_URL_GKFWTC_SUNJAIL_TESTV2;

    //融视直播系统地址
    String BASEURL_RCE_MAIN = GKFWTC_IS_ON_LINE ? HTTP_URL_RCE_MAIN_ONLINE : HTTP_URL_RCE_MAIN_TEST;


    String BASEURL_GKFWTC_AUTH = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_AUTH_ONLINE : HTTP_URL_GKFWTC_AUTH_TEST;
    String BASEURL_GKFWTC_GKYF = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_GKYF_ONLINE : HTTP_URL_GKFWTC_GKYF_TEST;
    String BASEURL_GKFWTC_SRLS = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_SRLS_ONLINE : HTTP_URL_GKFWTC_SRLS_TEST;
    String BASEURL_GKFWTC_FP = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_FP_ONLINE : HTTP_URL_GKFWTC_FP_TEST;
    String BASEURL_GKFWTC_GKZB = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_GKZB_ONLINE : HTTP_URL_GKFWTC_GKZB_TEST;
    String BASEURL_GKFWTC_FINANCE = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_FINANCE_ONLINE : HTTP_URL_GKFWTC_FINANCE_TEST;

    String BASEURL_GKFWTC_GYXX = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_GYXX_ONLINE : HTTP_URL_GKFWTC_GYXX_TEST;

    //grzx
    String BASEURL_GKFWTC_PERSONAL = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_PERSONAL_ONLINE : HTTP_URL_GKFWTC_PERSONAL_TEST;

    String BASEURL_GKFWTC_PERSONAL_GKZP = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_PERSONAL_GKZP_ONLINE : HTTP_URL_GKFWTC_PERSONAL_GKZP_TEST;

    String BASEURL_GKFWTC_HOST = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_ONLINE : HTTP_URL_GKFWTC_TEST;
    String BASEURL_GKFWTC_CORRECTION = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_CORRECTION_ONLINE : HTTP_URL_GKFWTC_CORRECTION_TEST;
    String BASEURL_GKFWTC_JBPC = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_JBPC_ONLINE : HTTP_URL_GKFWTC_JBPC_TEST;

    /**
     * The production point address ends in '/', unlike most addresses here, so code that appends a
     * path must expect that trailing slash when the flag is true.
     */
    String BASEURL_GKFWTC_POINT = GKFWTC_IS_ON_LINE ? HTTPS_URL_GKFWTC_POINT_ONLINE : "http://172.16.33.136:8209";
    String BASEURL_GKFWTC_ZJGL = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_ZJGL_ONLINE : HTTP_URL_GKFWTC_ZJGL_TEST;//资金
    String BASEURL_GKFWTC_ZJGL_YWGK = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_ZJGL_YWGK_ONLINE : HTTP_URL_GKFWTC_ZJGL_YWGK_TEST;
    String BASEURL_GKFWTC_XMGL = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_XMGL_ONLINE : HTTP_URL_GKFWTC_XMGL_TEST;//项目
    String BASEURL_GKFWTC_MEETING = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_MEETING_ONLINE : HTTP_URL_GKFWTC_MEETING_TEST;
    String BASEURL_GKFWTC_MEETING_WEB = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_MEETING_WEB_ONLINE : HTTP_URL_GKFWTC_MEETING_WEB_TEST;
    String BASEURL_GKFWTC_FILE_HELPER = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_FILE_HELPER_ONLINE : HTTP_URL_GKFWTC_FILE_HELPER_TEST;
    String BASEURL_GKFWTC_FACE_CHECK = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_FACE_CHECK_ONLINE : HTTP_URL_GKFWTC_FACE_CHECK_TEST;
    String BASEURL_GKFWTC_MALL_WEB = GKFWTC_IS_ON_LINE ? HTTPS_URL_GKFWTC_MALL_WEB_ONLINE : HTTPS_URL_GKFWTC_MALL_WEB_TEST;
    String BASEURL_GKFWTC_MALL_APP = GKFWTC_IS_ON_LINE ? HTTPS_URL_GKFWTC_MALL_WEB_APP_ONLINE : HTTPS_URL_GKFWTC_MALL_APP_TEST;


    String BASEURL_GKFWTC_WEB_HOST = GKFWTC_IS_ON_LINE ? HTTP_URL_GKFWTC_WEB_ONLINE : GKFWTC_IS_ON_LINE == true ? HTTP_URL_GKFWTC_WEB_PRE : HTTP_URL_GKFWTC_WEB_TEST;


    //视屏端口地址
    String GKGYXX_MEDIA_URL = "https://yyfw-api.apihub.example/";

    String HTTPS_URL_GKFWTC_FACE_ONLINE = "https://facelive-api.apihub.example";
    String HTTPS_URL_GKFWTC_FACE_TEST = "http://qa-facelive-api.portalhub.example";
    String BASEURL_GKFWTC_FACE = GKFWTC_IS_ON_LINE ? HTTPS_URL_GKFWTC_FACE_ONLINE : HTTPS_URL_GKFWTC_FACE_TEST;
    String HTTPS_URL_GKFWTC_XMGL_TEST = "http://qa-project-api.apihub.example:7701";

    String GKPRISON_DEV_URL = "http://192.168.0.188:8022/";

    /**
     * Unlike the base addresses above, these four are full endpoint addresses with fixed paths,
     * and no flag picks between versions of them.
     */
    String GK_FACE_VERIFY_URL = "http://face.apihub.example:8000/api/v1/verification/verify";

    /**
     * Ends in an open query parameter, so the caller appends the value directly. The next constant
     * works the same way; for example, adding "0.8" to it gives
     * "...recognize?det_prob_threshold=0.8".
     */
    String GK_FACE_REGISTER_URL = "http://face.apihub.example:8000/api/v1/recognition/faces?subject=";

    String GK_FACE_RECOGNITION = "http://face.apihub.example:8000/api/v1/recognition/recognize?det_prob_threshold=";

    String GK_FACE_DETECT_URL = "http://face.apihub.example:8000/api/v1/detection/detect";

    /**
     * A static interface method, so callers must write NetConfig.getBaseUrl(); implementing
     * classes do not inherit it. It returns the production web address held in
     * HTTP_URL_GKFWTC_WEB_ONLINE.
     */
    static String getBaseUrl() {
        if (GKFWTC_IS_ON_LINE) {
            return HTTP_URL_GKFWTC_WEB_ONLINE;
        }
        return HTTP_URL_GKFWTC_WEB_ONLINE;
    }
}
