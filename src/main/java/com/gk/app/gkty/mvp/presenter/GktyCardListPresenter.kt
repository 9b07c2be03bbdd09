/*
 * Presents electronic-card data by fetching a user's cards and binding a card to a project or to a
 * merchant, all through GktyCardListModel. Each call shows loading, passes the model a listener
 * wrapped in OnGkfwtcWithRawResponseObserver, and closes the dialog in both callbacks before it
 * reports to the view. The card list and merchant calls read BaseGkfwtcResponse, while the project
 * call reads BaseRceResponse.
 */
package com.gk.app.gkty.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyCardListContract
import com.gk.app.gkty.mvp.model.GktyCardListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CardBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyCardListPresenter :BaseLifecycleMvpPresenter<GktyCardListContract.IGktyCardListView>(){
    /**
     * This is a public var, so callers can replace the model.
     */
    var model:GktyCardListModel= GktyCardListModel();

    /**
     * Requests the electronic card list for the given username and passes the response's model to
     * getCardListSuccess.
     */
    fun getCardList(username:String){
        mView.showLoading()
        model.electronicCardList(username, OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<CardBean>>(object :
            OnLoadDataListener<BaseGkfwtcResponse<CardBean>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<CardBean>?) {
                mView.cancelLoadDialog()
                // A null or unsuccessful response only closes the dialog; no message is shown,
                // unlike the failure path.
                if(t?.isSuccess()==true){
                    mView?.getCardListSuccess(t?.model)
                }
            }

        }))
    }

    /**
     * Binds the card identified by dzmpUid to the project; the success callback carries no data.
     */
    fun setProjectCard(projectId:String?,dzmpUid:String?){
        mView.showLoading()
        model.setProjectCard(projectId, dzmpUid, OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>(object :
            OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

            override fun onSuccess(t: BaseRceResponse<Any>?) {
                mView.cancelLoadDialog()
                if(t?.isSuccess()==true){
                    mView?.setProjectCardSuccess()
                }
            }

        }))
    }

    /**
     * Success here goes through setProjectCardSuccess, the same callback as setProjectCard, so the
     * view cannot tell the two operations apart.
     */
    fun setMerchantCard(id:String?,dzmpId:String?,dzmpUserGkId:String?){
        mView.showLoading()
        model.setMerchantCard(id,dzmpId,dzmpUserGkId, OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>(object :
            OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView.cancelLoadDialog()
                if(t?.isSuccess()==true){
                    mView?.setProjectCardSuccess()
                }
            }

        }))
    }
}
