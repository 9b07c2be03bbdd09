/*
 * Declares the privacy manager view. It receives a UserPrivacySettingsDetailBean both when details
 * load and when a setting succeeds, so both paths share one bean type.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class PersonalCenterPrivateManagerContract {
    interface IPersonalCenterPrivateManagerView: IMvpView {
        fun getDetailSuccess(bean: UserPrivacySettingsDetailBean)
        fun settingsSuccess(bean: UserPrivacySettingsDetailBean)
    }
}
