/*
 * Loads the full card list for a keyword and saves a selected card for the stored user, driving
 * the bound view through its loading, refresh and result callbacks. Both methods show a loading
 * indicator, start a request through MineAllCardListModel and register it with addDispose in the
 * base presenter. The anonymous listeners then close the indicator on both success and failure.
 * Problems end in a toast rather than in a view callback. The one exception is an empty or missing
 * list, which reaches the view as null.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.mvp.contract.MineAllCardListContract
import com.gk.app.mine.mvp.model.MineAllCardListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCase
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

/**
 *
 * @description 获取全部卡证列表P层
 *
 **/
class MineAllCardListPresenter: BaseLifecycleMvpPresenter<MineAllCardListContract.IMineAllCardListView>() {
    private val mModel = MineAllCardListModel()
    /**
     * It is reset to 1 after each successful load, but the request does not read it.
     */
    private var mPage = 1
    /**
     * With the page fixed at 1 and 2000 rows per page, one request returns up to 2000 cards and no
     * further pages are fetched.
     */
    private val mPageSize = 2000

    /***
     * 获取全部卡证列表
     */
    fun getAllCardList(keyd: String) {
        mView?.showLoading()
        // The page argument is the literal 1, not mPage.
        addDispose(mModel.getAllCardList(1, mPageSize, keyd,OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<ECardCase>>{
            override fun onSuccess(t: BaseGkfwtcResponse<ECardCase>?) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh()
                mPage = 1
                // A null model shows the server message, or a default failure text, as a toast. A
                // model whose list is null or empty clears the view by passing null.
                if (t?.model!=null){
                    if (t.model.list!=null && t.model.list.isNotEmpty()){
                        mView?.setCardListData(t.model.list)
                    }else{
                        mView?.setCardListData(null)
                    }
                }else{
                    MyToastUtil.show(t?.message ?: "数据获取失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })))
    }

    //保存选中的卡证
    fun saveCard(cardId: String){
        mView?.showLoading()
        val map = HashMap<String, String>()
        // The username comes from the stored key user_user_name under "gkfwtc" and falls back to
        // an empty string when nothing is stored.
        map["username"] = MmkvUtil.getString("gkfwtc","user_user_name","")
        map["cardId"] = cardId.toString()
        addDispose(mModel.saveCardHolder(map,OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                // Only a non-null response with isSuccess notifies the view. Otherwise the server
                // message, or a default please-retry text, is shown as a toast.
                if (t!=null && t.isSuccess){
                    mView?.saveCardHolder()
                }else{
                    val message = t?.message ?: "正在加急处理中，请稍后重试"
                    MyToastUtil.show(message)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })))
    }

}
