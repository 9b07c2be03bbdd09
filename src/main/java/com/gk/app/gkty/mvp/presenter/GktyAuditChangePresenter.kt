/*
 * Keeps the project id, name, fragment index and project type that handleBundleExtras reads from a
 * launch Bundle, in public mutable fields; missing extras leave "" for the strings, 0 for the
 * index and -1 for the type.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyAuditChangeContract
import com.gk.app.gkty.mvp.model.GktyAuditChangeModel

class GktyAuditChangePresenter constructor() : BaseLifecycleMvpPresenter<GktyAuditChangeContract.IGktyAuditChangeView>() {
    val mModel = GktyAuditChangeModel()

    var mProjectId = ""
    var mprojectName = ""
    var mFragmentIndex = 0
    var mProjectType = -1
    fun handleBundleExtras(extras: Bundle) {
        mProjectId = extras.getString("projectId", "")
        mprojectName = extras.getString("projectName", "")
        mFragmentIndex = extras.getInt("fragmentIndex", 0)
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)

    }
}
