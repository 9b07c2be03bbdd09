/*
 * Manages a merchant's shop product list for the agent: it pages through products and lets the
 * view pin or delete products by id. The list request updates the shared from counter only on
 * success, so load-more pages follow the last successful load. Pin and delete both show the
 * loading dialog and close it in every callback; a non-success response just closes it with no
 * toast, and only a success reaches the view.
 */
package com.gk.app.gkty.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GetMerchantProductBean
import com.gk.app.gkty.mvp.contract.GktyAgentShopContract
import com.gk.app.gkty.mvp.model.GktyAgentShopModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyAgentShopPresenter : BaseLifecycleMvpPresenter<GktyAgentShopContract.IGktyAgentShopView>() {
    var mModel : GktyAgentShopModel = GktyAgentShopModel()
    /**
     * The page the next load-more will request, starting at 1.
     */
    var from = 1

    fun getMerchantProduct(refresh: Boolean, projectUid: String?, merchantUid: String?, searchType: Int?) {
        // Refresh forces page 1 with a page size of 10; otherwise the stored from is sent.
        addDispose(mModel.getMerchantProduct(projectUid, merchantUid, searchType, if (refresh) 1 else from, 10,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GetMerchantProductBean>> {
                override fun onSuccess(t: BaseRceResponse<GetMerchantProductBean>?) {
                    mView.hideRefresh(refresh)
                    if (t?.isSuccess == true) {
                        // Reset, then increment: a refresh leaves from at 2, and a load-more with
                        // from at 3 leaves it at 4.
                        if (refresh) {
                            from = 1
                        }
                        from ++
                        mView.getMerchantProductSuccess(refresh, t.model as GetMerchantProductBean)
                    }
                }

                // hideRefresh runs in both callbacks, so the indicator stops even when the request
                // fails.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView.hideRefresh(refresh)
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })))
    }


    /**
     * productIds is a single string passed through as is, and topStatus is forwarded unchanged to
     * the model.
     */
    fun setProductTop(projectUid: String?, merchantUid: String?, productIds: String?, topStatus: Int) {
        mView.showLoading()
        addDispose(mModel.setProductTop(projectUid, merchantUid, productIds, topStatus, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {
                mView.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    mView.setProductTopSuccess()
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })))
    }
    fun setProductDelete(projectUid: String?, merchantUid: String?, productIds: String?) {
        mView.showLoading()
        addDispose(mModel.setProductDelete(projectUid, merchantUid, productIds, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {
                mView.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    mView.setProductDeleteSuccess()
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })))
    }
}
