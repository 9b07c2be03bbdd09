/*
 * Declares a view whose single callback receives a UserPrivacySettingsDetailBean once a settings
 * change succeeds.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class PersonalCenterPrivateManagerAddWayContract {
    interface IPersonalCenterPrivateManagerAddWayView: IMvpView {
        fun settingsSuccess(bean: UserPrivacySettingsDetailBean)
    }
}
