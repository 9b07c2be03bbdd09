/*
 * Holds the project detail screen's state read from its launch Bundle, which handleBundleExtras
 * must fill before the fields are used.
 */
package com.gk.app.xmgl.mvp.presenter

import android.os.Bundle

import com.gk.app.xmgl.mvp.contract.XmglProjectDetailContract
import com.gk.app.xmgl.ui.utils.getTaskTypeName
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter

class XmglProjectDetailPresenter : BaseLifecycleMvpPresenter<XmglProjectDetailContract.IXmglProjectDetailView>() {

    var mProjectId = ""
    var mProjectName = ""
    var mIndex = -1
    var mTaskType = 1
    var mTaskTypeName = ""

    fun handleBundleExtras(extras: Bundle) {
        mProjectId =  extras.getString("projectId", "")
        mIndex = extras.getInt("tabIndex", 0)
        // The tab index is capped at 1, so 3 becomes 1; a missing key gives 0, and negative values
        // pass through unchanged.
        if(mIndex>1) {
            mIndex = 1
        }
        mTaskType = extras.getInt("taskType", 1)
        mTaskTypeName = getTaskTypeName(mTaskType)
    }


}
