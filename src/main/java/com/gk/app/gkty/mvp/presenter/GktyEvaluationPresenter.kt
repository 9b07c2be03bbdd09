/*
 * Loads evaluation records for one operation page by page and hands each page to the view, keeping
 * the next page number in this presenter. A refresh restarts at page 1, and the page number moves
 * forward only when a response carries a model. Both callbacks first hide the view's refresh and
 * load-more indicators.
 */
package com.gk.app.gkty.mvp.presenter

import com.gk.app.gkty.bean.GktyEvaluationListBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyEvaluationContract
import com.gk.app.gkty.mvp.model.GktyEvaluationModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyEvaluationPresenter : BaseLifecycleMvpPresenter<GktyEvaluationContract.IGktyEvaluationView>() {

    var model = GktyEvaluationModel()

    /**
     * Next page to request; refresh resets it, and it grows only after a response with a model, so
     * a failed load-more asks for the same page again.
     */
    private var page = 1
    private var rows = 10

    fun evaluateList(isRefresh: Boolean = true,projectUid: String?, operationUid: String?) {
        // An empty or null operationUid shows a toast and sends no request; a null projectUid is
        // passed through.
        if (operationUid.isNullOrEmpty()) {
            MyToastUtil.show("数据异常！")
            return
        }
        if (isRefresh) {
            page = 1
        }
        addDispose(model.evaluateList(page, rows, projectUid, operationUid, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyEvaluationListBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.hideRefresh()
                mView?.hideLoadMore()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

            override fun onSuccess(t: BaseRceResponse<GktyEvaluationListBean>?) {
                mView?.hideRefresh()
                mView?.hideLoadMore()
                // When the response is not a success, the view gets no data call; only its
                // indicators were hidden.
                if (t?.isSuccess() == true) {
                    if(t != null){
                        if(t.model != null){
                            // After page 1 loads, page becomes 2, so the next call with isRefresh
                            // false requests page 2.
                            page++
                            mView?.provideData(t.model, isRefresh)
                        }else{
                            mView?.provideData(null, isRefresh)
                        }
                    } else {
                        mView?.provideData(null, isRefresh)
                    }

                }
            }
        }))
        )
    }
}
