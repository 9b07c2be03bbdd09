/*
 * Holds no state for the sub-task view, and handleBundleExtras takes the launch Bundle but reads
 * nothing from it.
 */
package com.gk.app.xmgl.mvp.presenter

import android.os.Bundle

import com.gk.app.xmgl.mvp.contract.XmglCreateTaskContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter

/*
 * 子任务Presenter
 */
class XmglTaskSonPresenter : BaseLifecycleMvpPresenter<XmglCreateTaskContract.IXmglTaskDetailSonTaskView>() {
    fun handleBundleExtras(extras: Bundle) {
    }
}
