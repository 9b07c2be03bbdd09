/*
 * Holds the string identifiers this module uses for tracking in one singleton object, with no
 * logic of its own: callers read a property and pass its text on. The first and larger group
 * carries Chinese comments that describe user actions and screens, and its values mostly repeat
 * the constant's own name in lower snake case. After the comment marked K comes a short second
 * group of strings in the same style, and after the one marked V a nested enum with two outcome
 * values. Nothing is mutated after initialization, and no member depends on another or on call
 * order.
 */
package com.dorvarex.lib.apm.umeng

/**
 * Every property here is a plain val, not a const val, so each is a read-only property set once
 * when the object is first touched, not a compile-time constant. That means none of them can be
 * used as an annotation argument. Java callers reach them through the INSTANCE field and a getter
 * rather than as a static constant. Only the string value leaves this object, so a Kotlin name can
 * be renamed freely, but editing a value changes the text every caller passes on.
 */
object UMEventConstant {
    //遇伍同授权--原有账户
    val YUWUTONG_AUTH = "yuwutong_auth"

    //家属端添加家人
    val ADD_FAMILY = "add_family"

    //家属端绑定服刑人员
    val BIND_PRISONER = "bind_prisoner"

    //家属端申请视频会见
    val APPLY_FAMILY_CALL = "apply_family_call"

    //家属端取消视频会见
    val CANCEL_FAMILY_CALL = "cancel_family_call"

    //家属端购买视频会见卡
    val BUY_FAMILY_CARD = "buy_family_card"

    //家属端同意/拒绝视频会见
    val RECEIVE_REMOTE_CALL = "receive_remote_call"

    //家属端人脸识别
    val FACE_RECOGNITION = "face_recognition"

    //家属端申请线下会见
    val APPLY_REAL_MEETING = "apply_real_meeting"

    //家属端取消线下会见
    val CANCEL_REAL_MEETING = "cancel_real_meeting"

    //家属端应用更新
    val UPDATE_APP_VERSION = "update_app_version"

    //家属端视频会见结束
    val VIDEO_MEETING_COMPLETE = "video_meeting_complete"

    //家属端，主页访问
    val CLICK_HOME_PAGE = "click_home_page"

    //家属端，服务中心访问
    val CLICK_CENTER_SERVICE = "click_center_service"

    //家属端，我的页面访问
    val CLICK_MINE_PAGE = "click_mine_page"

    //家属端，在监详情
    val CLICK_JAIL_DETAIL = "click_jail_detail"

    //家属端，开放日
    val CLICK_PRISONER_OPNENING = "click_prisoner_opnening"

    //家属端，工作动态
    val CLICK_WORK_DYNAMIC = "click_work_dynamic"

    //家属端，法规常识
    val CLICK_LAWS_REGULAR = "click_laws_regular"

    //家属端，视频会见
    val CLICK_FAMILY_CALL = "click_family_call"

    //家属端，现场会见
    val CLICK_REAL_MEETING = "click_real_meeting"

    //家属端，电商团购
    val CLICK_E_MALL = "click_e_mall"

    //家属端，建议投诉
    val CLICK_COMPLAIN_ADVICE = "click_complain_advice"

    //家属端，拒绝会见
    val CLICK_REFUSED_MEETING = "click_refused_meeting"

    //家属端，同意会见
    val CLICK_ACCEPT_MEETING = "click_accept_meeting"

    //家属端，申请视频会见
    val CLICK_APPLY_FAMILY_CALL = "click_apply_family_call"

    //家属端，遇伍同授权
    val CLICK_GO_AUTH = "click_go_auth"

    //家属端，应用更新
    val CLICK_UPDATE_APP = "click_update_app"

    //家属端，忽略更新
    val CLICK_IGNORE_UPDATE_APP = "click_ignore_update_app"

    //家属端，添加家人
    val CLICK_ADD_FAMILY = "click_add_family"

    //家属端，绑定服刑人员
    val CLICK_GO_BIND_PRISONER = "click_go_bind_prisoner"

    //家属端，互动平台
    val CLICK_INTERACT_PLATFORM = "click_interact_platform"

    /**
     * 登录功能 - 验证码登录
     */
    val LOGIN_ACTION_VERIFICATION_CODE_LOGIN = "login_action_verification_code_login"

    /**
     * 登录功能 - 密码登录
     */
    val LOGIN_ACTION_PASSWORD_LOGIN = "login_action_password_login"

    /**
     * 首页功能 - 消息
     */
    val HOME_ACTION_MESSAGE = "home_action_message"

    /**
     * 远程会见 - 购买远程会见
     */
    val REMOTE_VISIT_ACTION_PURCHASE_CARD = "remote_visit_action_purchase_card"

    /**
     * 远程会见 - 选择购买次数
     */
    val REMOTE_VISIT_ACTION_SELECT_NUMBER_OF_PURCHASE = "remote_visit_action_select_number_of_purchase"

    /**
     * 远程会见 - 输入购买次数
     */
    val REMOTE_VISIT_ACTION_INPUT_NUMBER_OF_PURCHASE = "remote_visit_action_input_number_of_purchase"

    /**
     * 远程会见 - 支付宝支付
     */
    val REMOTE_VISIT_ACTION_ALIPAY_PAYMENT = "remote_visit_action_alipay_payment"

    /**
     * 远程会见 - 微信支付
     */
    val REMOTE_VISIT_ACTION_WX_PAYMENT = "remote_visit_action_wx_payment"

    /**
     * 现场会见 - 申请现场会见
     */
    val FIELD_MEETING_ACTION_APPLY_FOR = "field_meeting_action_apply_for"

    /**
     * 现场会见 - 确认申请现场会见
     */
    val FIELD_MEETING_ACTION_CONFIRM_APPLY_FOR = "field_meeting_action_confirm_apply_for"

    /**
     * 现场会见 - 取消申请现场会见
     */
    val FIELD_MEETING_ACTION_CANCEL_APPLY_FOR = "field_meeting_action_cancel_apply_for"

    /**
     * 首页功能 - 家属服务
     */
    val HOME_ACTION_FAMILY_SERVICES = "home_action_family_services"

    /**
     * 家属服务 - 服务通知
     */
    val FAMILY_SERVICES_ACTION_SERVICE_NOTIFICATION = "family_services_action_service_notification"

    /**
     * 家属服务 - 零花钱
     */
    val FAMILY_SERVICES_ACTION_POCKET_MONEY = "family_services_action_pocket_money"

    /**
     * 家属服务 - 消费情况
     */
    val FAMILY_SERVICES_ACTION_CONSUMPTION_SITUATION = "family_services_action_consumption_situation"

    /**
     * 家属服务 - 在监人员/新人切换
     */
    val FAMILY_SERVICES_ACTION_SWITCH_PRISONERS = "family_services_action_switch_prisoners"

    /**
     * 互动平台 - 文章列表
     */
    val INTERACTIVE_PLATFORM_ACTION_ARTICLE_LIST = "interactive_platform_action_article_list"

    /**
     * 互动平台 - 文章列表 - 点赞
     */
    val INTERACTIVE_PLATFORM_ACTION_ARTICLE_LIST_LIKE = "interactive_platform_action_article_list_like"

    /**
     * 互动平台 - 文章详情
     */
    val INTERACTIVE_PLATFORM_ACTION_ARTICLE_DETAIL = "interactive_platform_action_article_detail"

    /**
     * 互动平台 - 文章详情 - 点赞
     */
    val INTERACTIVE_PLATFORM_ACTION_ARTICLE_DETAIL_LIKE = "interactive_platform_action_article_detail_like"

    /**
     * 互动平台 - 文章详情 - 收藏
     */
    val INTERACTIVE_PLATFORM_ACTION_ARTICLE_DETAIL_COLLECT = "interactive_platform_action_article_detail_collect"

    /**
     * 互动平台 - 收藏列表
     */
    val INTERACTIVE_PLATFORM_ACTION_COLLECTION_LIST = "interactive_platform_action_collection_list"

    /**
     * 互动平台 - 我的文章列表
     */
    val INTERACTIVE_PLATFORM_ACTION_MY_ARTICLE_LIST = "interactive_platform_action_my_article_list"

    /**
     * 互动平台 - 我的文章列表 - 已发表
     */
    val INTERACTIVE_PLATFORM_ACTION_PUBLISHED = "interactive_platform_action_published"

    /**
     * 互动平台 - 我的文章列表 - 未发表
     */
    val INTERACTIVE_PLATFORM_ACTION_UNPUBLISHED = "interactive_platform_action_unpublished"

    /**
     * 互动平台 - 我的文章列表 - 未通过
     */
    val INTERACTIVE_PLATFORM_ACTION_UNPASSED = "interactive_platform_action_unpassed"

    /**
     * 互动平台 - 文章编辑
     */
    val INTERACTIVE_PLATFORM_ACTION_ARTICLE_EDITOR = "interactive_platform_action_article_editor"

    /**
     * 互动平台 - 发布
     */
    val INTERACTIVE_PLATFORM_ACTION_PUBLISH = "interactive_platform_action_publish"

    /**
     * 互动平台 - 举报
     */
    val INTERACTIVE_PLATFORM_ACTION_REPORT = "interactive_platform_action_report"

    /**
     * 狱务公开 - 减刑假释列表
     */
    val PRISON_AFFAIRS_OPEN_ACTION_COMMUTATION_PAROLE_LIST = "prison_affairs_open_action_commutation_parole_list"

    /**
     * 狱务公开 - 暂予监外执行
     */
    val PRISON_AFFAIRS_OPEN_ACTION_TEMPORARY_EXECUTION_OUTSIDE_PRISON = "prison_affairs_open_action_temporary_execution_outside_prison"

    /**
     * 狱务公开 - 社会援助教育
     */
    val PRISON_AFFAIRS_OPEN_ACTION_SOCIAL_ASSISTANCE_EDUCATION = "prison_affairs_open_action_social_assistance_education"

    /**
     * 全面依法治监 - 法规制度
     */
    val UNIVERSAL_LAW_ACTION_LAWS_REGULATIONS = "universal_law_action_laws_regulations"

    /**
     * 全面依法治监 - 法律服务
     */
    val UNIVERSAL_LAW_ACTION_LEGAL_SERVICE = "universal_law_action_legal_service"

    /**
     * 服务中心 - 远程会见
     */
    val SERVICE_CENTRE_ACTION_REMOTE_VISIT = "service_centre_action_remote_visit"

    /**
     * 服务中心 - 现场会见
     */
    val SERVICE_CENTRE_ACTION_FIELD_MEETING = "service_centre_action_field_meeting"

    /**
     * 服务中心 - 电子商务
     */
    val SERVICE_CENTRE_ACTION_ELECTRONIC_COMMERCE = "service_centre_action_electronic_commerce"

    /**
     * 服务中心 - 家属服务
     */
    val SERVICE_CENTRE_ACTION_FAMILY_SERVICES = "service_centre_action_family_services"

    /**
     * 服务中心 - 法律服务
     */
    val SERVICE_CENTRE_ACTION_LEGAL_SERVICE = "service_centre_action_legal_service"

    /**
     * 服务中心 - 心理咨询
     */
    val SERVICE_CENTRE_ACTION_PSYCHOLOGICAL_COUNSELING = "service_centre_action_psychological_counseling"

    /**
     * 建议投诉 - 警民直通车信息栏
     */
    val COMPLAINT_SUGGESTION_ACTION_PUBLICITY_INFORMATION_LIST = "complaint_suggestion_action_publicity_information_list"

    /**
     * 建议投诉 - 投诉建议列表
     */
    val COMPLAINT_SUGGESTION_ACTION_COMPLAINT_SUGGESTION_LIST = "complaint_suggestion_action_complaint_suggestion_list"

    /**
     * 建议投诉 - 投诉建议
     */
    val COMPLAINT_SUGGESTION_ACTION_COMPLAINT_SUGGESTION = "complaint_suggestion_action_complaint_suggestion"

    /**
     * 我的功能 - 个人信息
     */
    val MINE_ACTION_PERSONAL_INFORMATION = "mine_action_personal_information"

    /**
     * 个人信息 - 修改头像
     */
    val PERSONAL_INFORMATION_ACTION_MODIFY_PORTRAIT = "personal_information_action_modify_portrait"

    /**
     * 个人信息 - 手机号
     */
    val PERSONAL_INFORMATION_ACTION_PHONE_NUMBER = "personal_information_action_phone_number"

    /**
     * 个人信息 - 修改手机号
     */
    val PERSONAL_INFORMATION_ACTION_ALTER_PHONE_NUMBER = "personal_information_action_alter_phone_number"

    /**
     * 个人信息 - 居住地址
     */
    val PERSONAL_INFORMATION_ACTION_HOME_ADDRESS = "personal_information_action_home_address"

    /**
     * 个人信息 - 邮政编码
     */
    val PERSONAL_INFORMATION_ACTION_ZIP_CODE = "personal_information_action_zip_code"

    /**
     * 我的功能 - 设置
     */
    val MINE_ACTION_SETTING = "mine_action_setting"

    /**
     * 设置 - 重置密码
     */
    val SETTING_ACTION_RESET_PASSWORD = "setting_action_reset_password"

    /**
     * 设置 - 意见反馈
     */
    val SETTING_ACTION_FEEDBACK = "setting_action_feedback"

    /**
     * 设置 - 存储空间
     */
    val SETTING_ACTION_STORAGE_SPACE = "setting_action_storage_space"

    /**
     * 设置 - 当前版本
     */
    val SETTING_ACTION_CURRENT_VERSION = "setting_action_current_version"

    /**
     * 设置 - 应用协议
     */
    val SETTING_ACTION_AGREEMENT = "setting_action_agreement"

    /**
     * 设置 - 联系我们
     */
    val SETTING_ACTION_CONTACT_US = "setting_action_contact_us"

    /**
     * 设置 - 退出登录
     */
    val SETTING_ACTION_LOGOUT = "setting_action_logout"

    /**
     * 我的功能 - 家属业务
     */
    val MINE_ACTION_FAMILY_SERVICE = "mine_action_family_service"

    /**
     * 我的功能 - 家属认证
     */
    val MINE_ACTION_FAMILY_AUTHENTICATION = "mine_action_family_authentication"

    /**
     * 我的功能 - 家属汇款
     */
    val MINE_ACTION_FAMILY_REMITTANCE = "mine_action_family_remittance"

    /**
     * 我的功能 - 我的会商
     */
    val MINE_ACTION_MY_CONSULTATION = "mine_action_my_consultation"

    /**
     * 我的功能 - 远程会见卡余额
     */
    val MINE_ACTION_REMOTE_VISIT_CARD_BALANCE = "mine_action_remote_visit_card_balance"

    /**
     * 远程会见卡余额 - 明细
     */
    val REMOTE_VISIT_CARD_BALANCE_ACTION_DETAILED = "remote_visit_card_balance_action_detailed"

    /**
     * 远程会见卡余额 - 购买
     */
    val REMOTE_VISIT_CARD_BALANCE_ACTION_PURCHASE = "remote_visit_card_balance_action_purchase"

    /**
     * 远程会见卡余额 - 底部购买
     */
    val REMOTE_VISIT_CARD_BALANCE_ACTION_BOTTOM_PURCHASE = "remote_visit_card_balance_action_bottom_purchase"

    /**
     * 远程会见卡余额 - 退款
     */
    val REMOTE_VISIT_CARD_BALANCE_ACTION_REFUND = "remote_visit_card_balance_action_refund"

    /**
     * 我的功能 - 充值记录
     */
    val MINE_ACTION_RECHARGE_RECORD = "mine_action_recharge_record"

    /**
     * 充值记录 - 重新购买
     */
    val RECHARGE_RECORD_ACTION_REPURCHASE = "recharge_record_action_repurchase"

    /**
     * 我的功能 - 会见历史
     */
    val MINE_ACTION_MEETING_HISTORY = "mine_action_meeting_history"

    /**
     * 会见历史 - 远程会见取消会见
     */
    val MEETING_HISTORY_ACTION_REMOTE_VISIT_CANCEL_MEETING = "meeting_history_action_remote_visit_cancel_meeting"

    /**
     * 会见历史 - 现场会见取消会见
     */
    val MEETING_HISTORY_ACTION_FIELD_MEETING_CANCEL_MEETING = "meeting_history_action_field_meeting_cancel_meeting"


    // K
    val JAIL_NAME = "jailName"
    /**
     * JAIL_NAME just above is the only value in camel case ("jailName"), while this entry and the
     * rest of the group use lower snake case. Each value is handed over verbatim, so any code that
     * compares these keys must match the exact spelling and case shown.
     */
    val STATUS = "status"
    /**
     * The value is the constant's name in lower case, here and in the next three entries, which is
     * the same pattern most event strings above follow. Keeping that match lets a maintainer find
     * the constant behind a recorded string with a plain text search.
     */
    val ERROR_STR = "error_str"
    /**
     * A plain string like its neighbours, with no link in this object to the payment-related event
     * constants above. Any pairing between this key and those events is made by callers, not here.
     */
    val PAY_TYPE = "pay_type"
    /**
     * A key string only. This object holds no version value itself, so whatever is sent under it
     * comes entirely from the caller.
     */
    val VERSION_NAME = "version_name"
    /**
     * A key string only, with no unit or type attached. Whether a caller sends seconds,
     * milliseconds or formatted text under it is decided outside this object.
     */
    val DURATION = "duration"



    // V
    enum class UMStatus {
        /**
         * SUCCESS has ordinal 0 and FAILURE ordinal 1. Their name and toString return the entry
         * text in upper case, and none of the strings above is all upper case. So a caller that
         * sends UMStatus.SUCCESS.name sends exactly "SUCCESS", not a lower snake case value like
         * the rest of this object.
         */
        SUCCESS,
        /**
         * Adding an entry after FAILURE leaves the existing ordinals unchanged, while inserting
         * one before it shifts FAILURE's ordinal from 1. Any exhaustive when over UMStatus stops
         * compiling until the new entry is handled, which shows where callers branch on these two
         * outcomes.
         */
        FAILURE
    }
}
