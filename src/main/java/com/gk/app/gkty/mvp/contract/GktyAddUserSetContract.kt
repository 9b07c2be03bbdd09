/*
 * Two view callbacks: registrationSettingSuccess carries no data, and the other hands the view a
 * role join configuration bean.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyRoleJoinCfgsBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyAddUserSetContract {
    interface IGktyAddUserSetView : IMvpView {
        fun registrationSettingSuccess()
        fun getRoleJoinCfgsSuccess(bean: GktyRoleJoinCfgsBean)
    }
}
