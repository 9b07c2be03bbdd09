/*
 * Binds the check list view to a SrysMyCheckListModel instance created on construction, and
 * declares no operations of its own.
 */
package com.gk.app.srys.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srys.mvp.contract.SrysMyCheckListContract
import com.gk.app.srys.mvp.model.SrysMyCheckListModel

class SrysMyCheckListPresenter : BaseLifecycleMvpPresenter<SrysMyCheckListContract.ISrysMyCheckListView>() {

    private var mModel = SrysMyCheckListModel()

}
