/*
 * Presenter for the electronic card case screen. Each public method shows the view's loading
 * state, then calls one MineECardCaseListModel request. The request's listener is wrapped in
 * OnGkfwtcWithRawResponseObserver, and the result is registered through addDispose. Every callback
 * dismisses the loading dialog first. It then hands data to the view, runs a caller-supplied
 * callback with the value that was sent, or toasts the server message or a fixed fallback. mView
 * is always reached through safe calls, so view updates are skipped once no view is attached,
 * while toasts still appear.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.mvp.contract.MineECardCaseListContract
import com.gk.app.mine.mvp.model.MineECardCaseListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ECardCase
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

/**
 * 电子卡夹
 */
class MineCardCasePresenter : BaseLifecycleMvpPresenter<MineECardCaseListContract.ICardCaseView>() {

    private val mModel = MineECardCaseListModel()
    /**
     * Reset to 1 after each successful list load; get always requests page 1 whatever this holds.
     */
    private var mPage = 1
    /**
     * get asks for page 1 with this size, so up to 2000 entries arrive in one request and no
     * further pages are fetched.
     */
    private val mPageSize = 2000

    //获取电子卡夹列表
    fun get() {
        mView?.showLoading()
        addDispose(
            mModel.get(1, mPageSize, "",
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseGkfwtcResponse<ECardCase>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<ECardCase>?) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        mPage = 1
                        // A response without a model toasts the server message or the fallback and
                        // leaves the view's current data as it was; loading and refresh are
                        // already cleared above.
                        if (null == t?.model) {
                            MyToastUtil.show(t?.message ?: "数据获取失败")
                            return
                        }
                        // Null and empty lists both reach the view as null, so setData has a
                        // single empty case to handle.
                        if (t.model.list != null && t.model.list.isNotEmpty())
                            mView?.setData(t.model.list)
                        else
                            mView?.setData(null)
                    }

                    // Failure clears the refresh indicator as well as the dialog, so a
                    // pull-to-refresh does not keep spinning.
                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    //删除名片夹
    fun delete(id: String) {
        mView?.showLoading()
        addDispose(
            mModel.delete(id, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                    mView?.cancelLoadDialog()
                    // t may be null; comparing with true sends a null response to the failure
                    // toast.
                    if (t?.isSuccess() == true) {
                        // The view's delete() gets no id, so the view must track which entry was
                        // being removed.
                        mView?.delete()
                        MyToastUtil.show("删除成功")
                    } else
                        MyToastUtil.show(t?.message ?: "删除失败")
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        )
    }

    //免打扰设置
    fun updateById(id: String?, noDisturb: Int, call: (Int) -> Unit) {
        mView?.showLoading()
        addDispose(
            mModel.updateById(id, noDisturb, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                    mView?.cancelLoadDialog()
                    if (t?.isSuccess() == true) {
                        // The callback receives the same noDisturb value that was sent, and only
                        // after the server confirms it; for example, sending 1 leads to call(1).
                        call(noDisturb)
                        MyToastUtil.show("设置成功")
                    } else
                        MyToastUtil.show(t?.message ?: "设置失败")
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        )
    }

    fun postCardCloseSave(closeNum: Int, followed: String?, call: (Int) -> Unit) {
        mView?.showLoading()
        addDispose(
            mModel.postCardCloseSave(closeNum, followed, OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                // The response parameter is non-null here, so isSuccess and message are read
                // without safe calls; on success closeNum is handed back through call.
                override fun onSuccess(t: BaseGkfwtcResponse<Any>) {
                    mView?.cancelLoadDialog()
                    if (t.isSuccess()) {
                        call(closeNum)
                        MyToastUtil.show("设置成功")
                    } else
                        MyToastUtil.show(t.message ?: "设置失败")
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        )
    }

}
