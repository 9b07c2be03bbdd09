/*
 * Lets a screen save a notice for a community and load a community's notices, and passes each
 * result to the attached view. Each call wraps a model request in an OnSuccessAndFaultObserver and
 * registers it through addDispose. Successes go to the view's matching method. Failures are shown
 * as a toast through MyToastUtil, which is told whether the error came from the network. The
 * presenter keeps no state between calls except its model instance.
 */
package com.gk.app.gkty.mvp.presenter

import com.gk.app.gkty.bean.GktyImportantNoticeBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyImportantNoticeContract
import com.gk.app.gkty.mvp.model.GktyImportantNoticeModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GktyImportantNoticePresenter : BaseLifecycleMvpPresenter<GktyImportantNoticeContract.GktyImportantNoticeView>() {
    private val mModel = GktyImportantNoticeModel()

    /**
     * 保存重要通知
     */
    fun saveImportantNotice(
        content: String,
        startTime: String,
        endTime: String,
        communityUid: String
    ) {
        val map = HashMap<String, Any>()
        map.clear()
        // The four key names are the field names the model receives; the start and end times are
        // sent as the caller's strings, with no parsing or range check here.
        map["content"] = content
        map["startTime"] = startTime
        map["endTime"] = endTime
        map["communityUid"] = communityUid
        addDispose(
            mModel.saveImportantNotice(
                map,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
                    // The response body is ignored: the view is only told that the save finished,
                    // and nothing happens if no view is attached.
                    override fun onSuccess(data: Any?) {
                        mView?.saveImportantNotice()
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * 获取重要通知
     */
    fun getImportantNotice(communityUid: String) {
        addDispose(
            mModel.getImportantNotice(
                communityUid,
                OnSuccessAndFaultObserver(object :
                    OnLoadDataListener<ArrayList<GktyImportantNoticeBean>> {
                    override fun onSuccess(data: ArrayList<GktyImportantNoticeBean>?) {
                        // A null list is dropped without telling the user, but an empty list is
                        // still passed to the view.
                        if (data != null) {
                            mView?.getImportantNotice(data)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

}
