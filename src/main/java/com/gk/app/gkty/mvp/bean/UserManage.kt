package com.gk.app.gkty.mvp.bean

import java.io.Serializable

/**
 * Ordinary and Retained variants are separate nullable flags; each stays null until assigned,
 * apart from false.
 */
class UserManage :Serializable{
    var UserAddOrdinary: Boolean? = null
    var UserAddRetained: Boolean? = null
    var UserDeleteOrdinary: Boolean? = null
    var UserDeleteRetained: Boolean? = null
    var UserReviewOrdinary: Boolean? = null
    var UserReviewRetained: Boolean? = null
    var UserView: Boolean? = null
}
