/*
 * Presenter for the signature screen, with no requests of its own; everything comes from
 * BaseLifecycleMvpPresenter.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterPersonaliseMoreSignContract

class PersonalCenterPersonaliseMoreSignPresenter : BaseLifecycleMvpPresenter<PersonalCenterPersonaliseMoreSignContract.IPersonalCenterPersonaliseMoreSignView>()
