/*
 * Loads the child tasks of one task through XmglCreateTaskModel and hands them to the task-detail
 * view, with no paging state of its own. getTaskSonList shows the loading indicator and registers
 * the request with addDispose. Whatever the observer receives, it closes the loading dialog and
 * load-more and then calls getTaskProgressSonSuccess. The list it passes is empty when the
 * response is null, carries no data, or fails.
 */
package com.gk.app.xmgl.mvp.presenter

import android.os.Bundle
import com.gk.app.xmgl.bean.XmglSonTaskResult
import com.gk.app.xmgl.mvp.contract.XmglCreateTaskContract
import com.gk.app.xmgl.mvp.model.XmglCreateTaskModel
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class XmglTaskDetailSonTaskPresenter :
    BaseLifecycleMvpPresenter<XmglCreateTaskContract.IXmglTaskDetailSonTaskView>() {

    var rows = 15
        private set

    private val mModel = XmglCreateTaskModel()

    /**
     * 获取子任务列表
     */
    fun getTaskSonList(isRefresh: Boolean, taskUid: String) {
        mView?.showLoading()
        addDispose(
            mModel.getTaskSonList(taskUid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<XmglSonTaskResult>() {
                override fun onSuccess(t: XmglSonTaskResult?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.hideLoadMore()
                    if (t != null) {
                        // A null list and an empty list are handled the same way: hideRefresh gets
                        // false and the view still receives isRefresh, with an empty list and a
                        // count of 0.
                        if(t.data == null || t.data!!.isEmpty()) {
                            mView?.hideRefresh(false)
                            mView?.getTaskProgressSonSuccess(mutableListOf(), isRefresh, 0)
                        } else {
                            mView?.hideRefresh(true)
                            // The count is the size of this response's list, not a server total,
                            // so 4 returned items reach the view as those 4 items and the number
                            // 4.
                            mView?.getTaskProgressSonSuccess(t.data!!.toMutableList(), isRefresh, t.data!!.size)
                        }
                    } else {
                        mView?.hideRefresh(false)
                        mView?.getTaskProgressSonSuccess(mutableListOf(), isRefresh, 0)
                        mView?.showToastMsg("数据异常，请重试")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh(false)
                    mView?.hideLoadMore()
                    // Failure also delivers an empty list with count 0, so the view gets the same
                    // callback on every outcome.
                    mView?.getTaskProgressSonSuccess(mutableListOf(), isRefresh, 0)
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        )
    }

    fun handleBundleExtras(extras: Bundle) {
    }
}
