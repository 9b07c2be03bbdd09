/*
 * Holds the string keys of the guide page's show switches. Each value is lowercase and ends in
 * _show, except guide_gkhw_show2 for the V2 constant.
 */
package com.dorvarex.lib.config.gkfwtc;

/**
 * 引导页控制项
 */
public interface GkfwtcGuideConfig {

    /**
     * 监管通知开关
     */
    String GUIDE_GKTZ_SHOW = "guide_gktz_show";

    /**
     * 监管信访开关
     */
    String GUIDE_GKYF_SHOW = "guide_gkyf_show";

    /**
     * 监管会见开关
     */
    String GUIDE_GKHW_SHOW = "guide_gkhw_show";

    /**
     * 监管会见开关
     */
    String GUIDE_GKHW_SHOW_V2 = "guide_gkhw_show2";

    /**
     * 实体会见开关
     * KEY
     *  guide_real_meeting_show
     */
    String GUIDE_REAL_MEETING_SHOW = "guide_real_meeting_show";

    /**
     * KEY
     *  guide_call_apply_show
     */
    String GUIDE_CALL_APPLY_SHOW = "guide_call_apply_show";

    /**
     * 预约申请开关
     */
    String GUIDE_YYSD_SHOW = "guide_yysd_show";

    /**
     * 服务开关
     * guide_service_show
     */
    String GUIDE_SERVICE_SHOW = "guide_service_show";

    /**
     * guide_gkyw_show
     */
    String GUIDE_SUN_GKYW_SHOW = "guide_gkyw_show";

    /**
     * Here, as in most entries, the value is the constant name in lowercase. GUIDE_SUN_GKYW_SHOW
     * above is an exception, since its value drops the sun part.
     */
    String GUIDE_SRLS_SHOW = "guide_srls_show";

    String GUIDE_SRYS_SHOW = "guide_srys_show";

    String GUIDE_SUN_PRISON_SHOW = "guide_sun_prison_show";

    /**
     * 我的开关
     * guide_mine_show
     */
    String GUIDE_MINE_SHOW = "guide_mine_show";

}
