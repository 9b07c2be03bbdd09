/*
 * Loads a project's roles for the identity-choosing screen. Result handling goes to
 * GktyAddUserIdentityChooseRolesListener, which receives this presenter so it can reach the view.
 */
package com.gk.app.gkty.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyAddUserIdentityChooseContract
import com.gk.app.gkty.mvp.model.GktyAddUserIdentityChooseModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver

class GktyAddUserIdentityChoosePresenter : BaseLifecycleMvpPresenter<GktyAddUserIdentityChooseContract.IGktyAddUserIdentityChooseView>() {

    val mModel = GktyAddUserIdentityChooseModel()

    /**
     * No loading dialog is opened when isRefresh is true. The listener gets the same flag, so it
     * cancels the dialog only when one was opened: isRefresh = false shows and later cancels it,
     * and isRefresh = true does neither.
     */
    fun getProjectRoles(projectUid: String?, isRefresh: Boolean) {
        if (!isRefresh)
            mView?.showLoading()
        addDispose(
            mModel.getProjectRoles(
                projectUid, OnGkfwtcWithRawResponseObserver(
                    GktyAddUserIdentityChooseRolesListener(
                        isRefresh,
                        this
                    )
                )
            )
        )
    }
}
