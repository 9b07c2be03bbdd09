/*
 * Loads a task's progress entries in pages of rows (15) and passes each page to the progress view.
 * page counts the pages already loaded, starting at 0, and each request asks for page + 1. A
 * refresh resets the count before the call. The count only advances when a response brings data,
 * so null, empty and failed responses leave the next request unchanged.
 */
package com.gk.app.xmgl.mvp.presenter

import android.os.Bundle
import com.gk.app.xmgl.bean.XmglProgressResult
import com.gk.app.xmgl.mvp.contract.XmglCreateTaskContract
import com.gk.app.xmgl.mvp.model.XmglCreateTaskModel
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class XmglTaskProgressPresenter : BaseLifecycleMvpPresenter<XmglCreateTaskContract.IXmglTaskDetailTaskProgressView>() {

    var rows = 15
        private set
    /**
     * Zero-based count of loaded pages; only a refresh and a non-empty onSuccess change it.
     */
    private var page = 0

    private val mModel = XmglCreateTaskModel()

    /**
     * 获取任务进度列表
     */
    fun getTaskProgressList(isRefresh: Boolean, taskUid: String) {
        // Resetting before the call makes a refresh always request page 1, however far earlier
        // load-more calls advanced page.
        if(isRefresh) {
            page = 0
        }
        mView?.showLoading()
        addDispose(
            mModel.getTaskProgressList(taskUid, page + 1, rows, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<XmglProgressResult>() {
                override fun onSuccess(t: XmglProgressResult?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.hideLoadMore()
                    if (t != null) {
                        if(t.data == null || t.data!!.isEmpty()) {
                            mView?.hideRefresh(false)
                            mView?.getTaskProgressListSuccess(emptyList(), isRefresh, 0)
                        } else {
                            // After two non-empty pages page is 2, so the next load-more requests
                            // page 3.
                            page++
                            mView?.hideRefresh(true)
                            // Here the count is the server's total_count, not the size of this
                            // page as in the child-task list.
                            mView?.getTaskProgressListSuccess(t.data, isRefresh, t.total_count)
                        }
                    } else {
                        mView?.hideRefresh(false)
                        mView?.getTaskProgressListSuccess(emptyList(), isRefresh, 0)
                        mView?.showToastMsg("数据异常，请重试")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh(false)
                    mView?.hideLoadMore()
                    mView?.getTaskProgressListSuccess(emptyList(), isRefresh, 0)
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        )
    }

    fun handleBundleExtras(extras: Bundle) {
    }
}
