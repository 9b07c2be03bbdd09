/*
 * Loads a project's task list filtered by a search keyword and hands it to the search view.
 * handleBundleExtras sets the project id from the launch Bundle and must run before loadData, or
 * the request goes out with an empty id. loadData shows a loading state and asks XmglModel for the
 * first page. On a reply it closes the dialog, ends the refresh with a success flag and passes the
 * inner data list to the view. The returned subscription is handed to the base presenter through
 * addDispose.
 */
package com.gk.app.xmgl.mvp.presenter

import android.os.Bundle

import com.gk.app.xmgl.bean.XmglTaskListAllBean
import com.gk.app.xmgl.mvp.contract.XmglTaskSearchContract
import com.gk.app.xmgl.mvp.model.XmglModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

/*
 * 任务搜索Presenter
 */
class XmglTaskSearchPresenter : BaseLifecycleMvpPresenter<XmglTaskSearchContract.IXmglTaskSearchView>() {
    val mXmglModel = XmglModel()

    var mProjectId = ""

    fun handleBundleExtras(extras: Bundle) {
        // The "" default keeps mProjectId non-null when the Bundle has no "projectId" key.
        mProjectId = extras.getString("projectId", "")
    }

    /**
     * 根据条件加载搜索数据
     */
    fun loadData(keySearch: String?) {
        mView?.showLoading()

        // The page argument is always 1, so each search asks only for the first page.
        val mDispose = mXmglModel.getTaskList(mProjectId, keySearch, 1,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<XmglTaskListAllBean>> {
                override fun onSuccess(t: BaseRceResponse<XmglTaskListAllBean>?) {
                    mView?.cancelLoadDialog()

                    // A null response takes the same path as an error code: the refresh ends
                    // unsuccessfully and a generic toast is shown.
                    if (t == null) {
                        mView?.hideRefresh(false)
                        MyToastUtil.show("正在加急处理中，请稍后重试")
                        return
                    }

                    // Only code 10000 counts as success.
                    if (t.code == 10000) {
                        mView?.hideRefresh(true)
                        // Either model or data may be null, so the view can receive null here.
                        mView?.loadDataResult(t.model?.data)
                    } else {
                        mView?.hideRefresh(false)
                        MyToastUtil.show("正在加急处理中，请稍后重试")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    // Unlike onSuccess, this path never calls hideRefresh.
                    MyToastUtil.showNetWorkMsg(error, isNetWork)
                }
            })
        )

        addDispose(mDispose)
    }
}
