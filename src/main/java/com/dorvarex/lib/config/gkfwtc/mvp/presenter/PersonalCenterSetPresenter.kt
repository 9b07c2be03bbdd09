/*
 * Presenter for the settings screen, inheriting all behaviour from its base class.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterSetContract

class PersonalCenterSetPresenter : BaseLifecycleMvpPresenter<PersonalCenterSetContract.IPersonalCenterSetView>()
