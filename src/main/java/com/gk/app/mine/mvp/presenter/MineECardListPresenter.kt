/*
 * Presenter for the list of electronic business cards, which loads the list and deletes a single
 * card. Both requests show loading first and close the dialog in every callback. Here success is
 * judged by isSuccess, not by a numeric code, and each call's result is passed to addDispose.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.mvp.contract.MineECardListContract
import com.gk.app.mine.mvp.model.IMineECardListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class MineECardListPresenter : BaseLifecycleMvpPresenter<MineECardListContract.IMineECardListView>() {
    private val mModel = IMineECardListModel()

    /**
     * Loads the whole card list. hideRefresh is called on both the success and the failure path,
     * so the refresh indicator stops whatever the outcome.
     */
    fun get() {
        mView?.showLoading()
        addDispose(mModel.get(
            // 获取电子名片
            OnGkfwtcWithRawResponseObserver(object: OnLoadDataListener<BaseGkfwtcResponse<MutableList<ECardBean>>> {
                override fun onSuccess(t: BaseGkfwtcResponse<MutableList<ECardBean>>?) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    if (t?.isSuccess == true) {
                        // A null model becomes an empty list, so setData always receives a
                        // non-null list.
                        mView?.setData(t.model?: mutableListOf())
                    } else {
                        MyToastUtil.show(t?.message?:"数据获取失败")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }

    /**
     * Deletes the card with the given id. Unlike get, this method never calls hideRefresh.
     */
    fun delete(id: String) {
        mView?.showLoading()
        addDispose(mModel.delete(id,
            // 删除电子名片
            OnGkfwtcWithRawResponseObserver(object: OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                    mView?.cancelLoadDialog()
                    if (t?.isSuccess == true) {
                        // update is called before the success toast, so the view reloads or
                        // adjusts after every confirmed delete. A failed delete leaves the list as
                        // it was.
                        mView?.update()
                        MyToastUtil.show("删除成功")
                    } else {
                        MyToastUtil.show(t?.message?:"删除失败")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }
}
