/*
 * Loads a page of meeting history into the view and cancels orders, reloading the list after a
 * successful cancel. getAll reports only through hideRefresh, passing true only when a successful
 * reply arrives, while cancelOrder uses the loading dialog. Because a successful cancel calls
 * getAll(1, 100), the list afterwards holds the first hundred rows, whatever page was showing
 * before.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.bean.info.HistoryBean
import com.wellenor.prison.bean.info.MeetingAllHistoryBean
import com.wellenor.prison.mvp.contract.MeetingHistoryContract
import com.wellenor.prison.mvp.model.MeetingHistoryModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class KshjHistoryPresenter : BaseMvpPresenter<MeetingHistoryContract.IMeetingHistoryView>() {

    private val mModel = MeetingHistoryModel()

    fun getAll(page: Int, rows: Int) {
        mModel.getAll(page, rows, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<MeetingAllHistoryBean>> {
            override fun onSuccess(t: BaseGkfwtcResponse<MeetingAllHistoryBean>?) {
                // A successful reply with no data still sends an empty mutable list, so setList
                // always receives a list on success.
                if (t?.isSuccess == true) {
                    mView?.hideRefresh(true)
                    val list: MutableList<HistoryBean>? = t.model.data?.toMutableList()
                    mView?.setList(list ?: mutableListOf())
                } else {
                    // An unsuccessful reply only stops the refresh and leaves the current list
                    // untouched.
                    mView?.hideRefresh(false)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.hideRefresh(false)
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }

    fun cancelOrder(orderId: String) {
        // orderId must parse as a Long. For "12a", toLong throws, the toast shows the exception
        // message, and the method returns before loading starts.
        val businessId = try {
            orderId.toLong()
        } catch (e: Exception) {
            MyToastUtil.show("businessId异常，${e.localizedMessage}")
            return
        }
        mView?.showLoading()
        mModel.orderCancel(businessId, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    MyToastUtil.show("取消成功")
                    // Reloads from page 1 with 100 rows rather than the caller's paging.
                    getAll(1, 100)
                } else {
                    MyToastUtil.show(t?.message ?: "取消失败")
                }
            }

            // On transport failure the list is not reloaded.
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }

}
