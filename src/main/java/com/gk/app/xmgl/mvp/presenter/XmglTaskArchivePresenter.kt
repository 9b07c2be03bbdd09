/*
 * Fetches the archive list for a project, filtered by a keyword, and passes it to the view. The
 * refresh indicator is hidden whichever way the request ends, and then either the list or a toast
 * follows. The subscription goes through addDispose, so the base presenter controls its lifetime.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.mvp.bean.GetArchiveListBean
import com.gk.app.xmgl.mvp.contract.XmglTaskArchiveContract
import com.gk.app.xmgl.mvp.model.XmglTaskArchiveModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import java.util.ArrayList

class XmglTaskArchivePresenter: BaseLifecycleMvpPresenter<XmglTaskArchiveContract.IXmglTaskArchiveView>() {

    /**
     * Each presenter builds its own model instance.
     */
    var mModel = XmglTaskArchiveModel()

    /**
     * 获取归档列表
     */
    fun getArchiveList(projectUid: String?, keyword: String?) {
        // Unlike the project presenter, this request shows no loading dialog and relies on the
        // view's refresh indicator.
        addDispose(
                mModel.getArchiveList(projectUid, keyword, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<GetArchiveListBean>>> {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView.hideRefresh()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                    override fun onSuccess(t: BaseRceResponse<ArrayList<GetArchiveListBean>>?) {
                        mView.hideRefresh()
                        // The comparison with true makes a null response count as a failure, so
                        // the else branch toasts a null message.
                        if (t?.isSuccess == true) {
                            mView.getArchiveListSuccess(t.model)
                        } else {
                            MyToastUtil.show(t?.message)
                        }
                    }
                }))
        )

    }
}
