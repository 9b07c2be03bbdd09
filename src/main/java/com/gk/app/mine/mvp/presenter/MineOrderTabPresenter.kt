/*
 * Loads the order tab list. It shows the loading dialog and requests the tabs from the model. On a
 * successful response it hands the view a list that starts with a locally built "all" tab,
 * followed by the server's tabs in their original order. Both kinds of failure dismiss the dialog
 * and show a toast without calling setTabs.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.R
import com.gk.app.mine.bean.OrderTabBean
import com.gk.app.mine.mvp.contract.MineOrderTabContract.IMineOrderTabView
import com.gk.app.mine.mvp.model.MineOrderTabModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

class MineOrderTabPresenter: BaseMvpPresenter<IMineOrderTabView>() {

    private val mModel = MineOrderTabModel()

    /**
     * 获取tab
     */
    fun getTab(){
        mView?.showLoading()
        mModel.get(OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<List<OrderTabBean>>>{
            override fun onSuccess(t: BaseGkfwtcResponse<List<OrderTabBean>>?) {
                (mView as? IMineOrderTabView)?.cancelLoadDialog()
                if(t?.isSuccess() == true){
                    // The leading tab gets only its title, from the mine_order_all string
                    // resource, and keeps OrderTabBean's defaults otherwise; server tab i
                    // therefore ends up at index i + 1.
                    val all = OrderTabBean()
                    all.setTab(BaseApplication.getContext().getString(R.string.mine_order_all))
                    val list = mutableListOf<OrderTabBean>()
                    list.add(all)
                    // A server success with a null model adds no server tabs, as in the list
                    // presenters.
                    list.addAll(t.model ?: arrayListOf())
                    (mView as? IMineOrderTabView)?.setTabs(list)
                }else{
                    MyToastUtil.show(t?.message ?: "订单获取失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                (mView as? IMineOrderTabView)?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

        }))
    }
}
