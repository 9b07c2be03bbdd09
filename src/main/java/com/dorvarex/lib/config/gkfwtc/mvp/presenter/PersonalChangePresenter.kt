package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalChangeContract

/**
 * 切换选择用户Presenter
 */
class PersonalChangePresenter : BaseLifecycleMvpPresenter<PersonalChangeContract.PersonalChangeView>()
