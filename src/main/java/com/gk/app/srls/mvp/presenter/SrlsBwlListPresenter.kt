/*
 * Loads a paged list of records from the model and deletes single records, passing every outcome
 * to the view. A refresh resets the page counter, each request asks for the next page of 10, and
 * the counter advances only after a non-empty batch arrives, so a later load-more repeats the same
 * page after an empty or failed response. Both requests show loading first and register their
 * subscription through addDispose.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsBwlListData
import com.gk.app.srls.bean.SrlsBwlListResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsBwlListContract
import com.gk.app.srls.mvp.model.SrlsBwlListModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class SrlsBwlListPresenter : BaseLifecycleMvpPresenter<SrlsBwlListContract.ISrlsBwlListView>(){
    private var page = 0
    private val mModel = SrlsBwlListModel()

    fun getBwlList(isRefresh: Boolean) {
        if (isRefresh) {
            page = 0
        }

        val map = HashMap<String, Any>()
        // The page sent is one-based: after a refresh page is 0, so 1 is requested, and after two
        // non-empty loads it is 3.
        map["from"] = page + 1
        map["size"] = 10
        mView?.showLoading()
        addDispose(mModel.getBwlList(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsBwlListResult>() {
            override fun onSuccess(t: SrlsBwlListResult?, msg: String?) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh(true)
                mView?.hideLoadMore(true)
                if (t != null) {
                    if (t.data.isNullOrEmpty()) {
                        mView?.provideData(emptyList(), isRefresh)
                    } else {
                        // The label is needed inside the anonymous listener; an empty batch leaves
                        // the counter unchanged.
                        this@SrlsBwlListPresenter.page++
                        mView?.provideData(t.data, isRefresh)
                    }
                } else {
                    mView?.provideData(emptyList(), isRefresh)
                    mView?.showToastMsg("数据异常，请重试")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh(true)
                mView?.hideLoadMore(true)
                // An empty list is still sent with isRefresh so the view can settle its refresh or
                // load-more state.
                mView?.provideData(emptyList(), isRefresh)
                mView?.showToastMsg("数据请求失败，请重试")
            }
        })))
    }

    fun deleteBwl(bean: SrlsBwlListData) {
        mView?.showLoading()
        addDispose(mModel.deleteBwl(bean.uid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
            override fun onSuccess(t: String?, msg: String?) {
                mView?.cancelLoadDialog()
                // The same bean is returned so the view can remove that row without reloading the
                // list.
                mView?.deleteBwlSuccess(bean)
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }
}
