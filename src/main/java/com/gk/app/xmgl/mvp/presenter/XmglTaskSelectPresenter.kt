/*
 * Searches a project's parent tasks by keyword for the task-picking view, in the same flow as the
 * search presenter. handleBundleExtras stores the project id, which loadData then sends to
 * XmglModel.getTaskParentList. On a reply the dialog is closed. Code 10000 ends the refresh
 * successfully and passes the list on. A null response or any other code ends it unsuccessfully
 * and shows a toast. A network failure only closes the dialog and shows the error message.
 */
package com.gk.app.xmgl.mvp.presenter

import android.os.Bundle

import com.gk.app.xmgl.bean.XmglTaskParentBean
import com.gk.app.xmgl.mvp.contract.XmglTaskSelectContract
import com.gk.app.xmgl.mvp.model.XmglModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import java.util.ArrayList

/*
 * 选择任务Presenter
 */
class XmglTaskSelectPresenter : BaseLifecycleMvpPresenter<XmglTaskSelectContract.IXmglTaskSelectView>() {
    val mXmglModel = XmglModel()

    var mProjectId = ""

    fun handleBundleExtras(extras: Bundle) {
        mProjectId = extras.getString("projectId", "")
    }

    /**
     * 根据条件加载搜索任务数据
     */
    fun loadData(keySearch: String?) {
        mView?.showLoading()

        // No page number is passed here, and the response model is itself the list rather than a
        // wrapper around one.
        val mDispose = mXmglModel.getTaskParentList(mProjectId, keySearch,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<XmglTaskParentBean>>> {
                override fun onSuccess(t: BaseRceResponse<ArrayList<XmglTaskParentBean>>?) {
                    mView?.cancelLoadDialog()

                    // A null response is handled like a non-success code.
                    if (t == null) {
                        mView?.hideRefresh(false)
                        MyToastUtil.show("正在加急处理中，请稍后重试")
                        return
                    }

                    if (t.code == 10000) {
                        mView?.hideRefresh(true)
                        // The model is passed as is, so the view must accept a null list.
                        mView?.loadDataResult(t.model)
                    } else {
                        mView?.hideRefresh(false)
                        MyToastUtil.show("正在加急处理中，请稍后重试")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    // The refresh state is left untouched on failure.
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }
            })
        )

        addDispose(mDispose)
    }
}
