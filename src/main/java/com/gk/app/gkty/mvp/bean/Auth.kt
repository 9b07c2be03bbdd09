package com.gk.app.gkty.mvp.bean

import java.io.Serializable

/**
 * What the signed-in user may do in a project (GktyProjectDetailBean.auth): one group of flags
 * per area, each null when the server sends none.
 */
class Auth : Serializable {
    /**
     * Check each group for null before reading its flags.
     */
    var projectManage: ProjectManage? = null
    var userManage: UserManage? = null
    var optionManage: OptionManage? = null
    var requestManage: RequestManage? = null
    var leaderManage: LeaderManage? = null
}
