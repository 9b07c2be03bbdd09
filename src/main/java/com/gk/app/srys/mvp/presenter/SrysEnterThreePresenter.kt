/*
 * Binds the base lifecycle presenter to the ISrysEnterThreeView contract and adds no requests or
 * state of its own.
 */
package com.gk.app.srys.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysEnterOneContract

class SrysEnterThreePresenter :
    BaseLifecycleMvpPresenter<SrysEnterOneContract.ISrysEnterThreeView>() {

}
