/*
 * Declares role name callbacks: the fetched list of role names, a toast, and confirmation that a
 * new role name was set.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GktyRoleNameList
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyRoleNameContract {
    interface GktyRoleNameView : IMvpView {
        fun showToast(msg: String)
        fun getRoleNameSuccess(data: ArrayList<GktyRoleNameList>)
        fun postSetRoleNameSuccess()
    }
}
