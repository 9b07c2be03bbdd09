/*
 * Choose identity view callbacks: one receives the project roles bean, and the other receives a
 * GkRTCExistProject from the cn.rongcloud model package.
 */
package com.gk.app.gkty.mvp.contract

import cn.rongcloud.rce.lib.model.GkRTCExistProject

import com.gk.app.gkty.bean.GktyProjectRolesBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyChooseIdentityContract {
    interface IGktyChooseIdentityView : IMvpView{
        fun getProjectRolesSuccess(bean: GktyProjectRolesBean)
        fun userExistProjectSuccess(gkRTCExistProject: GkRTCExistProject)
    }
}
