package com.wellenor.prison.constant

/**
 * Keys inside the prison SharedPreferences (Constants.USER_SP).
 */
object SPKeyConstants {

    /** 上次登录的手机号 */
    const val LAST_LOGIN_NUMBER = "last_login_number"

    /** 已缓存会见信息的月份 (list as text) */
    const val MEETING_HAS_CACHE = "meeting_has_cache"

    /** 头像更新时间 (millis as text) */
    const val SP_MY_ICON = "sp_my_icon"

    /** 微信支付是否由商城发起 */
    const val IS_EMALL_WX = "is_emall_wx"

    /** 社区矫正各 tab 的首次引导 (the value of each is also the tab's name in setGuide) */
    const val IS_FIRST_COR_TAB1 = "is_first_cor_tab1"
    /**
     * The values double as tab names in setGuide, so renaming one changes which guide flag is
     * read.
     */
    const val IS_FIRST_COR_TAB2 = "is_first_cor_tab2"
    const val IS_FIRST_COR_TAB3 = "is_first_cor_tab3"
}
