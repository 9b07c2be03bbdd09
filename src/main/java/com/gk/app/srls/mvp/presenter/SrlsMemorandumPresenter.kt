/*
 * Loads the memo notes for a case and deletes single notes, both through SrlsMemorandumListModel,
 * on behalf of an ISrlsMemorandumView. Each request shows the loading indicator and registers its
 * subscription with addDispose. The list callbacks call finishRefresh on both success and failure.
 * Deletion uses the raw-response observer and decides success from the envelope code.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsMemorandumListResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsMemorandumContract
import com.gk.app.srls.mvp.model.SrlsMemorandumListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import java.util.ArrayList

/**
 *function:备忘录
 */
class SrlsMemorandumPresenter : BaseLifecycleMvpPresenter<SrlsMemorandumContract.ISrlsMemorandumView>() {
    private val mModel: SrlsMemorandumListModel = SrlsMemorandumListModel()

    fun getNoteList(caseUid: String) {
        mView?.showLoading()
        addDispose(
            mModel.getNoteList(
                caseUid,
                OnSuccessAndFaultObserver(object :
                    OnCommonLoadDataListener<ArrayList<SrlsMemorandumListResult>?>() {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.finishRefresh()
                        // The failure text goes to the view's showToastMsg, not MyToastUtil, and
                        // may be null.
                        mView?.showToastMsg(error)
                    }

                    override fun onSuccess(t: ArrayList<SrlsMemorandumListResult>?, msg: String?) {
                        mView?.cancelLoadDialog()
                        mView?.finishRefresh()
                        // The list is forwarded even when it is null or empty; the view decides
                        // how to show that.
                        mView?.getMemorandumListSuccess(t)
                    }
                })
            )
        )
    }

    /**
     * The listener receives the full BaseRceResponse for the memo with this uid, rather than an
     * unwrapped payload.
     */
    fun deleteBwl(uid: String) {
        mView?.showLoading()
        addDispose(
            mModel.deleteBwl(
                uid,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onSuccess(t: BaseRceResponse<String>) {
                        mView?.cancelLoadDialog()
                        // Code 10000 counts as deleted; any other code forwards the server
                        // message, which may be null, to showToastMsg.
                        if (t.code == 10000) {
                            mView?.deleteBwlSuccess()
                        } else {
                            mView?.showToastMsg(t.message)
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
