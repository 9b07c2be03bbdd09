/*
 * Collects the string keys under which login results, user and institution profile fields, auth
 * token parts, prompt texts and permission tags are stored or passed, plus the token endpoint path
 * /oauth/token. The interface holds no state or methods, and each field is an implicitly public
 * static final constant, so any class can read it without an instance.
 */
package com.dorvarex.lib.config.gkfwtc;

/**
 * 登录配置
 */
public interface LoginGkfwtcConfig {
    /**
     * These short camelCase or snake_case keys have no user_ prefix and differ from the user_ keys
     * further down, so realName and user_user_realName name separate entries.
     */
    String REAL_NAME = "realName";
    String USER_NAME = "username";
    String JAIL_ID = "jail_id";

    String CITY_CODE = "cityCode";
    String JURISDICTION = "jurisdiction";
    String JAIL_FACE_LIVING = "jail_face_living";
    String H5_ID = "h5_id";
    String H5_TOKEN = "h5_token";
    String AFR_ANDROID_SETVALUE = "afrAndroidSetValue";
    String AFR_INTERVAL = "afrInterval";
    String DOCTOR_MEET_SWITCH = "doctor_meet_switch";
    String ATTACHMENT_FILE3 = "attachmentFile3";
    String MEETING_CANCEL_SWITCH = "meeting_cancel_switch";

    String VISIBLE_PHONE_VOICE_PROMPT = "visible_phone_voice_prompt";
    String VISIBLE_PHONE_TEXT_PROMPT = "visible_phone_text_prompt";
    String FAMILY_PHONE_TEXT_PROMPT = "family_phone_text_prompt";
    String FAMILY_PHONE_VOICE_PROMPT = "family_phone_voice_prompt";
    String ADDRESS_DETAIL = "addressDetail";

    /**
     * Permission tag keys share the gk_per prefix. The last one is named NOTIFT in code while its
     * value ends in notify.
     */
    String GK_PER_TAG_SPLASH = "gk_per_tag_splash";
    String GK_PER_TAG_PRIVACY = "gk_per_tag_privacy";
    String GK_PER_TAG_INFORM = "gk_per_tag_inform";
    String GK_PER_TAG_OVERLAY = "gk_per_tag_overlay";
    String GK_PERDENIED_TAG_NOTIFT = "gk_perdenied_tag_notify";

    String CORRECTION_ID = "correctionId";

    /**
     * The version key's value reads login, not logon as in the constant name, so entries use
     * key_login_user_version.
     */
    String KEY_LOGON_USER = "key_logon_user";
    String KEY_LOGON_USER_VERSION = "key_login_user_version";

    String GKHW_NOTICE = "gkhw_notice";

    String GKYW_CARD_CONTENT_INTRODUCTION_GUIDE = "gkyw_card_content_introduction_guide";

    String JAIL_NAME = "jail_name";

    String GKSQ_TZSC_CONTENT_REMIND = "gksq_tzsc_content_remind";

    String SRLS_MEMO_VALIDREMIND = "srls_memo_getValidRemind";

    /**
     * From here on, most keys carry a user_ prefix, and some double it as user_user_. The doubled
     * prefix is part of the value and must be kept exactly as written.
     */
    String LOGIN_USER_ID = "user_id";

    String PRISONER_USER = "prisoner_user";

    String PRISONER_ID = "prisoner_id";

    String PRISONER_INFO = "prisoner_info";

    String PRISONER_FAMILY_AUTH_USER = "prisoner_family_auth_user";

    String PRISONER_PHONE_STATUS = "prisoner_phone_status";

    String PRISONER_OVERSEAS_ALLOW = "prisoner_overseas_allow";

    /**
     * 统计标识，0：共有终端，1:自有终端
     */
    String LOGIN_USER_MULTI = "user_multi_flag";

    /**
     * 登录身份
     */
    String LOGIN_USER_IDENTITY = "user_user_identity";

    /**
     * 手机号码
     */
    String LOGIN_USER_PHONE_NUMBER = "user_phone_number";

    String LOGIN_USER_PASSWORD_STATUS = "user_password_status";

    String LOGIN_USER_GKH_NUMBER = "user_gkh_number";

    /**
     * 创建来源 1:个人自注册, 2:服刑人员自注册, 3:律所管理员添加, 4:监狱管理员添加, 5:导入服刑人员, 6:导入家属
     */
    String LOGIN_USER_SOURCE = "user_user_source";

    String LOGIN_USER_JAIL_ID = "user_jail_id";

    String LOGIN_USER_TENANT_ID = "user_tenant_id";
    String LOGIN_USER_TENANT_CODE = "user_tenant_code";
    String LOGIN_USER_TENANT_NAME = "user_tenant_name";

    /**
     * The text after auth_ in these keys matches OAuth 2.0 token response fields such as
     * access_token, refresh_token, expires_in, scope and token_type, with jti, tenant and group
     * alongside.
     */
    String LOGIN_AUTH_ACCESS_TOKEN_KEY = "auth_access_token";

    String LOGIN_AUTH_REFRESH_TOKEN_KEY = "auth_refresh_token";

    String LOGIN_AUTH_EXPIRES_IN_KEY = "auth_expires_in";

    String LOGIN_AUTH_SCOPE_KEY = "auth_scope";

    String LOGIN_AUTH_JTI_KEY = "auth_jti";

    String LOGIN_AUTH_TENANT_KEY = "auth_tenant";

    String LOGIN_AUTH_TOKEN_TYPE_KEY = "auth_token_type";

    String LOGIN_AUTH_GROUP_KEY = "auth_group";

    String LOGIN_E_MALL_TOKEN = "auth_e_mall_token";

    String LOGIN_USER_USER_NAME = "user_user_name";

    String LOGIN_USER_NICK_NAME = "user_nick_name";

    String LOGIN_USER_REALNAME = "user_user_realName";

    String LOGIN_USER_AVATAR = "user_avatar";

    String LOGIN_USER_SEX = "user_user_sex";

    String LOGIN_USER_CREATED_TIME = "user_created_time";

    String LOGIN_USER_LAST_UPDATED_TIME = "user_last_updated_time";

    String LOGIN_USER_LAWFIRM = "user_user_lawFirm";

    String LOGIN_USER_LAWYER = "user_user_lawyer";

    String LOGIN_USER_JAIL_DOCTOR = "user_user_jail_doctor";

    String LOGIN_USER_STUDY = "user_user_study";

    /**
     * Institution account fields use a user_ins_ prefix, parallel to the personal user_ keys above
     * for name, nick name, avatar, phone number and gkh number.
     */
    String LOGIN_INS_USER_NAME = "user_ins_user_name";

    String LOGIN_INS_NICK_NAME = "user_ins_nick_name";

    String LOGIN_INS_AVATAR = "user_ins_avatar";

    String LOGIN_INS_TYPE = "user_ins_type";

    String LOGIN_INS_PHONE_NUMBER = "user_ins_phone_number";

    String LOGIN_INS_GKH_NUMBER = "user_ins_gkh_number";

    String LOGIN_INS_ADMIN = "user_ins_admin";

    /**
     * The login state flags isLogin and isRceLogin use camelCase, unlike the snake_case keys
     * around them.
     */
    String LOGIN_STATE_KEY = "isLogin";

    String LOGIN_STATE_RCE_KEY = "isRceLogin";

    String AVATAR_URL = "avatar_url";

    String LOGIN_LAST_USER_NAME = "last_user_name";

    /**
     * 人脸识别 key
     */
    String FACE_API_KEY = "face_api_key";

    /**
     * 登录api
     */
    String LOGIN_API_OAUTH_TOKEN = "/oauth/token";

}
