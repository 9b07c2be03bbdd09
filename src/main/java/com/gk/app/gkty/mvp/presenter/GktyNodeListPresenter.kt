/*
 * Presenter for a single work order's detail list: it keeps the order uid and project type from
 * the launching Bundle, loads the order through GktyUpkeepModel and sends the result to the view.
 * loadData fills channelAuths and the two permission flags, which checkReply and the view read
 * afterwards. handleReal sends cancel, accomplish or delete requests, and each shows a loading
 * dialog until its observer answers. handleBundleExtras must run first, because every request uses
 * mOrderUid.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyNodeListContract
import com.gk.app.gkty.mvp.model.GktyUpkeepModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

import java.util.ArrayList

class GktyNodeListPresenter : BaseLifecycleMvpPresenter<GktyNodeListContract.IGktyNodeListView>() {

    /**
     * Stays -1 when the Bundle has no project type.
     */
    private var mProjectType = -1
    /**
     * Empty until handleBundleExtras runs, and every model call sends this uid.
     */
    private var mOrderUid = ""
    private val mModel = GktyUpkeepModel()
    /**
     * Null until a load returns code 10000, and it is replaced on each such load.
     */
    var channelAuths: ArrayList<Int>? = null
    var mBdelete = false //删除权限
    var mBcanAppeal = false//申诉权限

    fun handleBundleExtras(extras: Bundle) {
        mOrderUid = extras.getString("orderUid", "")
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }


    fun getOrderUid() = mOrderUid

    fun getProjectType() = mProjectType

    /**
     * Returns true only if the loaded auth list contains 3. While channelAuths is null or lacks 3,
     * it shows a toast and returns false.
     */
    fun checkReply(): Boolean {
        if (channelAuths?.contains(3) == true) {
            return true
        }
        MyToastUtil.show("非常抱歉！你没有在该频道评论的权限！")
        return false
    }

    /**
     * The loading dialog is closed on every path. Only code 10000 with 1 in channelAuths reaches
     * loadDataSuccess and hideRefresh(true), and every other outcome calls hideRefresh(false).
     */
    fun loadData() {
        addDispose(mModel.getUkList(mOrderUid)
                .subscribe({
                    mView?.cancelLoadDialog()
                    // The flags and auths are stored before the check on 1, so they are set even
                    // when the view gets the denied message. For example, auths [3] still lets
                    // checkReply pass.
                    if (it.code == 10000) {
                        mBcanAppeal = it.bAppeal
                        mBdelete = it.bDelete
                        channelAuths = it.channelAuths
                        if (channelAuths?.contains(1) == true) {
                            mView?.loadDataSuccess(it)
                            mView?.hideRefresh(true)
                        } else {
                            mView?.loadDataDelete("非常抱歉！你没有该工单的浏览权限！")
                            mView?.hideRefresh(false)
                        }
                    } else {
                        // Code 10008 takes the loadDataDelete path with the server message. Any
                        // other code goes to loadDataError, and both fall back to a fixed text
                        // when msg is null.
                        if (it.code == 10008) {
                            mView?.loadDataDelete(it.msg ?: "加载数据失败，请重试")
                            mView?.hideRefresh(false)
                        } else {
                            mView?.loadDataError(it.msg ?: "加载数据失败，请重试")
                            mView?.hideRefresh(false)
                        }
                    }
                }, {
                    mView?.cancelLoadDialog()
                    mView?.loadDataError("加载数据失败，请重试")
                    mView?.hideRefresh(false)
                })
        )
    }

    /**
     * Any type string other than these three does nothing.
     */
    fun handleReal(type: String) {
        when (type) {
            "CANCEL" -> {//撤销工单
                postUkCancel()
            }
            "ACCOMPLISH" -> {
                postUkPmcEnd()
            }
            "DELETE" -> {
                postUkDelete()
            }
        }
    }

    /**
     * Success calls handleSuccess(false), and failure closes the dialog and shows a network-aware
     * toast.
     */
    private fun postUkCancel() {
        mView?.showLoading()
        addDispose(mModel.postUkCancel(mOrderUid,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                    override fun onSuccess(t: Any?, msg: String?) {
                        mView?.cancelLoadDialog()
                        mView?.handleSuccess(false)
                    }
                }))
        )
    }

    private fun postUkPmcEnd() {
        mView?.showLoading()
        addDispose(mModel.postUkPmcEnd(mOrderUid,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                    override fun onSuccess(t: Any?, msg: String?) {
                        mView?.cancelLoadDialog()
                        mView?.handleSuccess(false)
                    }
                }))
        )
    }

    private fun postUkDelete() {
        mView?.showLoading()
        addDispose(mModel.postUkDelete(mOrderUid,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }

                    override fun onSuccess(t: Any?, msg: String?) {
                        mView?.cancelLoadDialog()
                        // Delete is the only action that passes true to handleSuccess.
                        mView?.handleSuccess(true)
                    }
                }))
        )
    }

}
