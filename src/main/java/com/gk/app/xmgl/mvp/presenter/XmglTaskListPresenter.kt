/*
 * Fetches the task list for one project and task type and passes it to the list view.
 * handleBundleExtras has to run before loadData, because loadData sends whatever mProjectId and
 * mTaskType hold, and they start as an empty string and 1. The raw response is inspected, so its
 * status code decides between delivering data and showing a toast.
 */
package com.gk.app.xmgl.mvp.presenter

import android.os.Bundle
import com.gk.app.xmgl.bean.XmglTaskListAllBean
import com.gk.app.xmgl.mvp.contract.XmglTaskListContract
import com.gk.app.xmgl.mvp.model.XmglModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class XmglTaskListPresenter : BaseLifecycleMvpPresenter<XmglTaskListContract.IXmglTaskListView>() {

    val mXmglModel = XmglModel()
    var mProjectId = ""
    var mTaskType = 1

    fun handleBundleExtras(extras: Bundle) {
        mProjectId = extras.getString("projectId", "")
        // A missing taskType gives -1, not the field's initial 1, so once extras are handled that
        // initial value no longer applies.
        mTaskType = extras.getInt("taskType", -1)
    }

    fun loadData() {
        addDispose(
            mXmglModel.getTaskList(mProjectId, "",
                mTaskType, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<XmglTaskListAllBean>> {
                    override fun onSuccess(t: BaseRceResponse<XmglTaskListAllBean>?) {
                        if (t == null) {
                            mView?.hideRefresh(false)
                            MyToastUtil.show("正在加急处理中，请稍后重试")
                            return
                        }
                        // Only code 10000 delivers data. Any other code closes refresh with false
                        // and toasts the server message, or the fixed text when the message is
                        // null.
                        if (t.code == 10000) {
                            mView?.hideRefresh(true)
                            // The second argument is true unless userType equals 3. A missing
                            // model or userType falls back to 3, which makes it false, while
                            // userType 1 gives true.
                            mView?.loadDataResult(t.model?.data, !(3 == (t.model?.userType ?: 3)))
                        } else {
                            mView?.hideRefresh(false)
                            MyToastUtil.show(t.message ?: "正在加急处理中，请稍后重试")
                        }
                    }

                    // On failure a toast is shown and the refresh indicator is closed.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.hideRefresh(false)
                        MyToastUtil.showNetWorkMsg(error, isNetWork)
                    }
                }))
        )
    }

}
