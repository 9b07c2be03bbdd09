/*
 * Holds two view interfaces. One is for authority management and receives project detail and a
 * switch result; the other only shows toasts.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GktyProjectDetailBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyAuthorityManagementContract {
    interface IGktyAuthorityManagementView: IMvpView{
        fun setInfo(infoBean: GktyProjectDetailBean)
        fun postProjectSwitchSuccess()
        fun showToast(msg: String)
    }
    /**
     * Shares only showToast with the interface above, and the two are not related by inheritance.
     */
    interface IGktyAddTableView: IMvpView{
        fun showToast(msg: String)
    }
}
