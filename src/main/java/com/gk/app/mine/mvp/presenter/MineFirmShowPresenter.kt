/*
 * Loads a list of sub-company card entries for an id and removes a company relation, driving the
 * view through loading, refresh and result callbacks. Both requests go through one
 * MineFirmManagerModel wrapped in OnSuccessAndFaultObserver, and each returned result is handed to
 * addDispose so the lifecycle base presenter can release it. Every view call goes through mView?,
 * so a result that arrives after the view is detached changes nothing.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineFirmManagerListBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.mine.mvp.contract.MineFirmManagerContract
import com.gk.app.mine.mvp.model.MineFirmManagerModel
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class MineFirmShowPresenter : BaseLifecycleMvpPresenter<MineFirmManagerContract.IMineFirmShowView>() {
    private val mModel = MineFirmManagerModel()

    /**
     * Every outcome dismisses the loading dialog, ends the refresh and calls provideData, so the
     * view always gets a list to render, which is empty on failure or a null payload.
     */
    fun requestInfo(id: String) {
        mView?.showLoading()
        addDispose(
            mModel.getSubCompanyCards(id, OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<List<MineFirmManagerListBean>>() {
                override fun onSuccess(t: List<MineFirmManagerListBean>?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.finishRefresh()
                    // The elvis branch also runs whenever this block evaluates to null, which
                    // happens when mView is null, but its calls are then no-ops too.
                    t?.run {
                        if (isEmpty()) {
                            mView?.provideData(emptyList())
                        }else {
                            mView?.provideData(this)
                        }
                    } ?: run {
                        mView?.provideData(emptyList())
                        mView?.showToast("数据异常，请重试")
                    }
                }

                // The error text and network flag are not used; a fixed retry toast is shown
                // instead.
                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.finishRefresh()
                    mView?.provideData(emptyList())
                    mView?.showToast("数据请求失败，请重试")
                }

            }))
        )
    }

    /**
     * The String payload is ignored on success, and the list is not reloaded here;
     * delCompanyRelationSuccess leaves that to the view. No refresh indicator is ended on either
     * path.
     */
    fun delCompanyRelation(id: String){
        mView?.showLoading()
        addDispose(
            mModel.delCompanyRelation(id,OnSuccessAndFaultObserver(object :OnCommonLoadDataListener<String>(){
                override fun onSuccess(t: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.delCompanyRelationSuccess()
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.showToast("移除失败，请重试")
                }

            })))

    }
}
