/*
 * Backs the agent's add-product screen: it pages through a merchant's products and submits a
 * chosen set of product ids to add to the shop. Paging state lives in the from field, which only
 * the list callback advances, so load-more calls stay in order only after a successful refresh.
 * Refresh and load-more share one request and are told apart by the refresh flag.
 */
package com.gk.app.gkty.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GetMerchantProductBean
import com.gk.app.gkty.mvp.contract.GktyAgentAddShopContract
import com.gk.app.gkty.mvp.model.GktyAgentAddShopModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyAgentAddShopPresenter : BaseLifecycleMvpPresenter<GktyAgentAddShopContract.IGktyAgentAddShopView>() {
    var mModel : GktyAgentAddShopModel = GktyAgentAddShopModel()
    /**
     * The page the next load-more will request; it starts at 1 and moves only after a successful
     * list response.
     */
    var from = 1

    fun getMerchantProduct(refresh: Boolean, projectUid: String?, merchantUid: String?, searchType: Int?) {
        // Refresh always asks for page 1, and the page size is fixed at 10; for example, a refresh
        // requests page 1 and leaves from at 2, so the next load-more requests page 2.
        addDispose(mModel.getMerchantProduct(projectUid, merchantUid, searchType, if (refresh) 1 else from, 10,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GetMerchantProductBean>> {
                    override fun onSuccess(t: BaseRceResponse<GetMerchantProductBean>?) {
                        mView.hideRefresh(refresh)
                        if (t?.isSuccess == true) {
                            // On refresh the counter is reset before the increment, so from always
                            // ends at 2; a failed call leaves it untouched, so a retry requests
                            // the same page.
                            if (refresh) {
                                from = 1
                            }
                            from ++
                            mView.getMerchantProductSuccess(refresh, t.model as GetMerchantProductBean)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView.hideRefresh(refresh)
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })))
    }

    fun addShop(projectUid: String?, merchantUid: String?, productIds: Array<String>?) {
        mView?.showLoading()
        addDispose(mModel.addShop(projectUid, merchantUid, productIds, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {
                mView.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    mView.addShopSuccess()
                }
                // The response message is toasted whether or not the add succeeded.
                MyToastUtil.show(t?.message)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

}
