package com.gk.app.gkty.contans

/**
 * gkty 模块常量: intent/bundle 的 key 与列表条目上的操作码.
 * Writer and reader of an extra use the same key; the action codes only need to be distinct.
 */
object GktyConstants {

    /** 项目类型 (Int extra), read back by the presenters as the screen's project type */
    const val PARAM_NAME_PROTYPE = "param_project_type" // the key the routes into gkty (chat kit, module list) put

    /**
     * Placeholder inside a text; getTranStr replaces it with the keyword of the current project
     * type (GkTyUitls.getNameByPType), e.g. "创建" + TRAN_TXT_TAG.
     */
    const val TRAN_TXT_TAG = "{tran_txt_tag}"

    /** 项目 uid (String extra) */
    const val PROJECT_UID = "project_uid"

    /** 用户管理权限 (Serializable UserManage extra) */
    const val USER_MANAGE = "user_manage"

    /** 邀请用户权限 (Int extra) */
    const val INVITE_USER_POWER = "invite_user_power"

    /** 添加用户权限 (Int extra) */
    const val ADD_USER_POWER = "add_user_power"

    /** 用户审核状态 (Int argument) */
    const val STATUS = "status"

    /** 列表条目操作: 更多 */
    const val ACTION_OPE_MORE = 1

    /** 列表条目操作: 点赞 */
    const val ACTION_OPE_LIKE = 2

    /** 列表条目操作: 收藏 */
    const val ACTION_OPE_COLLECT = 3

    /** 列表条目操作: 分享 */
    const val ACTION_OPE_SHARE = 4
}
