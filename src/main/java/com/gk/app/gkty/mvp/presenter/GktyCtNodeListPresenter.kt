/*
 * Loads the node list of one complaint work order and runs status-changing actions on it,
 * reporting each result to the view. handleBundleExtras must run first, because every request
 * reuses the mOrderUid it stores. loadData then fills the permission state (mBcanAppeal, mBdelete,
 * channelAuths) from a code-10000 response, and checkReply reads channelAuths afterwards.
 * handleReal maps an action string to one of five private post methods. Each of those shows
 * loading, sends mOrderUid, registers its subscription with addDispose and reports back through
 * handleSuccess.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import com.gk.app.gkty.bean.GktyCtLALLBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyCtNodeListContract
import com.gk.app.gkty.mvp.model.GktyComplaintModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver


import java.util.ArrayList

/**
 * Describe: gkfw投诉
 */
class GktyCtNodeListPresenter : BaseLifecycleMvpPresenter<GktyCtNodeListContract.IGktyCtNodeListView>() {
    private val mModel = GktyComplaintModel()
    /**
     * Stays empty until handleBundleExtras runs, and a missing "orderUid" extra also leaves it
     * empty; every request in this class sends this value.
     */
    private var mOrderUid: String = ""

    /**
     * -1 means the extra was not supplied; it is only exposed through getProjectType and is not
     * sent with any request here.
     */
    private var mProjectType = -1
    /**
     * Written only by loadData on a code-10000 response, so it stays false until such a load
     * succeeds.
     */
    var mBcanAppeal = false  //是否可以申诉
    var mBdelete = false   //是否显示忽略
    //核查权限
    var channelAuths: ArrayList<Int>? = null

    /**
     * 处理上个界面传递的数据
     */
    fun handleBundleExtras(extras: Bundle) {
        mOrderUid = extras.getString("orderUid", "")
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }

    fun getOrderUid(): String {
        return mOrderUid
    }

    fun getProjectType(): Int {
        return mProjectType
    }

    /**
     * 判断是否能评论
     */
    fun checkReply(): Boolean {
        // Code 3 in channelAuths grants commenting; a null list (no successful load yet) counts as
        // no permission, so the user sees a toast and gets false.
        if (channelAuths != null && channelAuths!!.contains(3)) {
            return true
        }
        MyToastUtil.show("非常抱歉！你没有在该频道评论的权限！")
        return false
    }

    /**
     * 获取节点数据
     */
    fun loadData() {
        // The model's stream is subscribed with two lambdas, so response codes are interpreted
        // here rather than by an observer wrapper; e.g. code 10000 with channelAuths [1, 3] shows
        // the data, calls hideRefresh(true) and later lets checkReply return true.
        addDispose(mModel.getCtNodeList(mOrderUid).subscribe({ response: GktyCtLALLBean ->
            mView?.cancelLoadDialog()
            // The three permission fields are only overwritten in this branch, so any other code
            // keeps the values from the previous load.
            if (10000 == response.code) {
                //是否有权限
                mBcanAppeal = response.bAppeal
                mBdelete = response.bDelete
                channelAuths = response.channelAuths
                // Code 1 gates viewing: with code 10000 but channelAuths [3], the permission
                // fields are still updated, yet the view gets loadDataDelete instead of the data.
                if (channelAuths != null && channelAuths!!.contains(1)) {
                    mView?.loadDataSuccess(response)
                    mView?.hideRefresh(true)
                } else {
                    mView?.loadDataDelete("非常抱歉！你没有该工单的浏览权限！")
                    mView?.hideRefresh(false)
                }
            } else {
                // 10008 goes to the same loadDataDelete path as a missing view permission, while
                // any other code goes to loadDataError; both fall back to a fixed message when msg
                // is null.
                if (10008 == response.code) {
                    mView?.loadDataDelete(response.msg ?: "加载数据失败，请重试")
                    mView?.hideRefresh(false)
                } else {
                    mView?.loadDataError(response.msg ?: "加载数据失败，请重试")
                    mView?.hideRefresh(false)
                }
            }
        }) { throwable: Throwable ->
            mView?.cancelLoadDialog()
            // The throwable's own message is not shown; the user always sees the same fixed retry
            // text.
            mView?.loadDataError("加载数据失败，请重试")
            mView?.hideRefresh(false)
        })
    }

    /**
     * 处理操作
     */
    fun handleReal(type: String) {
        // Strings must match exactly; an unknown type is ignored without showing loading or
        // calling the view.
        when (type) {
            "COMMUNITY_CANCEL" -> {
                postCtCommunityCancel()
            }

            "USER_CANCEL" -> {
                postCtUserCancel()
            }

            "COMMUNITY_ACCOMPLISH" -> {
                postCtCommunityEnd()
            }

            "PMC_ACCOMPLISH" -> {
                postCtPmcEnd()
            }

            "DELETE" -> {
                postCtDelete()
            }

            else -> {}
        }
    }

    /**
     * 区县审核通过
     */
    private fun postCtPmcEnd() {
        mView?.showLoading()
        // The returned observer goes to addDispose so it is cancelled along with the presenter.
        addDispose(mModel.postCtPmcEnd(mOrderUid,
            OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: Any?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // false tells the view this was not the ignore action; only postCtDelete
                    // passes true.
                    mView?.handleSuccess(false)
                }
            })
        )
        )
    }

    /**
     * 用户取消
     */
    private fun postCtUserCancel() {
        mView?.showLoading()
        addDispose(mModel.postCtUserCancel(mOrderUid,
            OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: Any?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.handleSuccess(false)
                }
            })
        )
        )
    }

    /**
     * 社区审核通过
     */
    private fun postCtCommunityEnd() {
        mView?.showLoading()
        addDispose(mModel.postCtCommunityEnd(mOrderUid,
            OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: Any?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.handleSuccess(false)
                }
            })
        )
        )
    }

    /**
     * Community-side cancel; same request and callback pattern as the other actions.
     */
    private fun postCtCommunityCancel() {
        mView?.showLoading()
        addDispose(mModel.postCtCommunityCancel(mOrderUid,
            OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: Any?, msg: String?) {
                    mView?.cancelLoadDialog()
                    mView?.handleSuccess(false)
                }
            })
        )
        )
    }

    /**
     * 忽略
     */
    private fun postCtDelete() {
        mView?.showLoading()
        addDispose(mModel.postCtDelete(mOrderUid,
            OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

                override fun onSuccess(t: Any?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // true is the only case that marks the success as coming from the ignore
                    // action.
                    mView?.handleSuccess(true)
                }
            })
        )
        )
    }
}
