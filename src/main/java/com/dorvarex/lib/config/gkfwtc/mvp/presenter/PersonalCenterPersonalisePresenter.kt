/*
 * Presenter for the "my" personal-info screen, which only creates a PersonalCenterPersonaliseMode
 * instance and adds no request methods of its own.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterPersonaliseContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.PersonalCenterPersonaliseMode

/**
 * 个人信息（我的）
 */
class PersonalCenterPersonalisePresenter : BaseLifecycleMvpPresenter<PersonalCenterPersonaliseContract.IPersonalCenterPersonaliseView>() {
    var mModel = PersonalCenterPersonaliseMode()
}
