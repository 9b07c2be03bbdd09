package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterQrContract

/**
 * 我的二维码
 */
class PersonalCenterQrPresenter : BaseLifecycleMvpPresenter<PersonalCenterQrContract.IPersonalCenterQrView>()
