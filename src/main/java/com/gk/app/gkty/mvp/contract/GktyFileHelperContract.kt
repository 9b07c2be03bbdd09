/*
 * Holds two view interfaces over GkywFilesDetail records. The file helper list takes isRefresh and
 * the search list does not, and both share the hide and delete callbacks.
 */
package com.gk.app.gkty.mvp.contract

import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyFileHelperContract {
    interface IGktyFileHelperView : IMvpView {
        fun loadFilesSuccess(records: List<GkywFilesDetail>,isRefresh:Boolean)
        fun hideSmartRefreshLayoutLoad()
        fun deleteFileSuccess()
    }

    /**
     * Has the same members as the interface above, except that loadFilesSuccess has no isRefresh,
     * and the two are not related by inheritance.
     */
    interface IGktySearchFilesView : IMvpView {
        fun loadFilesSuccess(records: List<GkywFilesDetail>)
        fun hideSmartRefreshLayoutLoad()
        fun deleteFileSuccess()
    }
}
