/*
 * Loads the ticket list and deletes single entries for the list screen through
 * IMineTicketListModel. Both requests show the loading dialog first and close it on every outcome.
 * The fetch also stops the pull-to-refresh indicator, but the delete does not. After a successful
 * delete the view is only told through update(), and any reload is up to the view.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.mvp.contract.MineTicketListContract
import com.gk.app.mine.mvp.model.IMineTicketListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import io.rong.imkit.agk.bean.TicketBean

class MineTicketListPresenter : BaseLifecycleMvpPresenter<MineTicketListContract.IMineTicketListView>() {
    private val mModel: IMineTicketListModel = IMineTicketListModel()

    fun get() {
        mView?.showLoading()
        addDispose(
            mModel.get(
                OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<List<TicketBean>?>>(object :
                    OnLoadDataListener<BaseGkfwtcResponse<List<TicketBean>?>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<List<TicketBean>?>?) {
                        mView?.cancelLoadDialog()
                        // Refresh is hidden before the success check, so a rejected reply does not
                        // leave the spinner running.
                        mView?.hideRefresh()
                        if (t?.isSuccess == true) {
                            // A successful reply with no list still reaches the view as an empty
                            // list, so setData never receives null.
                            mView?.setData(t.model ?: ArrayList())
                        } else {
                            MyToastUtil.show(t?.message ?: "数据获取失败")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    fun delete(id: String) {
        mView?.showLoading()
        addDispose(
            mModel.delete(
                id,
                OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>>(object :
                    OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (t?.isSuccess == true) {
                            // update() runs before the success toast. A failed delete leaves the
                            // view untouched apart from the message.
                            mView?.update()
                            MyToastUtil.show("删除成功")
                        } else {
                            MyToastUtil.show(t?.message ?: "删除失败")
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }
}
