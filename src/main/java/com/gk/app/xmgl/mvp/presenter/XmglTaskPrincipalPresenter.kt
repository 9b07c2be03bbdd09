/*
 * Loads project members ten at a time for the principal view, with from holding the page number
 * for the next non-refresh call. A refresh always requests page 1, and on success it resets from
 * so that later calls continue from page 2.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.mvp.bean.GetMemberListBean
import com.gk.app.xmgl.mvp.contract.XmglTaskPrincipalContract
import com.gk.app.xmgl.mvp.model.XmglTaskPrincipalModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class XmglTaskPrincipalPresenter : BaseLifecycleMvpPresenter<XmglTaskPrincipalContract.IXmglTaskPrincipalView>() {
    var mModel = XmglTaskPrincipalModel()
    var from = 1
    fun getMemberList(refresh: Boolean, projectUid: String?, keyword: String?) {
        mView.showLoading()
        // Page size is fixed at 10, and a refresh ignores from.
        addDispose(mModel.getMemberList(projectUid, keyword, if(refresh) 1 else from, 10, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GetMemberListBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView.cancelLoadDialog()
                mView.hideRefresh(refresh)
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

            override fun onSuccess(t: BaseRceResponse<GetMemberListBean>?) {
                mView.cancelLoadDialog()
                mView.hideRefresh(refresh)
                if (t?.isSuccess == true) {
                    // Reset, then increment: after a successful refresh from is 2, and each later
                    // successful load adds one, so three load-mores request pages 2, 3 and 4.
                    // Failed or unsuccessful responses leave from unchanged, so the same page is
                    // asked for again.
                    if(refresh) {
                        from = 1
                    }
                    from ++
                    mView.getMemberListSuccess(refresh, t.model)
                } else {
                    MyToastUtil.show(t?.message)
                }
            }
        })))
    }
}
