/*
 * View callbacks for project roles: one delivers the roles bean, and hideRefresh takes no
 * arguments.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyProjectRolesBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyAddUserIdentityChooseContract {
    interface IGktyAddUserIdentityChooseView: IMvpView{
        fun getProjectRolesSuccess(bean: GktyProjectRolesBean)
        fun hideRefresh()
    }
}
