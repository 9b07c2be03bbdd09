/*
 * Presenter for a project-management screen that keeps the project type and tourist setting read
 * from launch extras and runs three server requests: delete a project, change its tourist setting,
 * and transfer its manager. Each request shows the view's loading dialog, passes a listener
 * wrapped in OnGkfwtcWithRawResponseObserver to the model, and registers the returned subscription
 * with addDispose. Every callback first closes the dialog, then either notifies the view or shows
 * a toast. On failure the toast is the server message, or the net_server_broken string when there
 * is none. The subscriptions are released on ON_DESTROY.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.rongcloud.common.agk.GkTyUitls

import com.gk.app.gkty.R
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyManagerContract
import com.gk.app.gkty.mvp.model.GktyManagerModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GktyManagerPresenter : BaseLifecycleMvpPresenter<GktyManagerContract.GktyManagerView>(), LifecycleObserver {

    private val mModel = GktyManagerModel()

    /**
     * Stays -1 until handleBundleExtras runs, and also when the extra is absent; getTranStr passes
     * it unchanged to GkTyUitls.getNameByPType.
     */
    private var mProjectType: Int = -1

    /**
     * Changes only from the launch extras or after the server accepts opProjectTouristSetting.
     */
    private var mIsAllowTourist = 0

    /**
     * Call this before getTranStr or the getters, or they see the defaults -1 and 0.
     */
    fun handleBundleExtras(extras: Bundle) {
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        mIsAllowTourist = extras.getInt("isAllowTourist", 0)
    }

    /**
     * Replaces every occurrence of TRAN_TXT_TAG in source with the name for the current project
     * type.
     */
    fun getTranStr(source: String) = source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType))

    fun getProjectType() = mProjectType

    fun getAllowTourist() = mIsAllowTourist

    fun delete(uid: String) {
        mView?.showLoading()
        addDispose(mModel.opProjectDelete(uid, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
            override fun onSuccess(t: BaseRceResponse<String>?) {
                mView?.cancelLoadDialog()
                // A null response fails this check and falls to the else branch, where the message
                // falls back to net_server_broken.
                if (t?.isSuccess == true) {
                    MyToastUtil.show("删除成功")
                    mView?.deleteSuc()
                } else {
                    MyToastUtil.show(t?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })))
    }

    /**
     * type is stored and passed to the view only on success, so a rejected or failed request
     * leaves the previous setting in place.
     */
    fun opProjectTouristSetting(projectUid: String?, type: Int){
        mView?.showLoading()
        addDispose(mModel.opProjectTouristSetting(projectUid, type, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    mIsAllowTourist = type
                    mView?.changeTouristSuccess(type)
                } else {
                    MyToastUtil.show(t?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }

        })))
    }

    fun transfer(id: String, projectUid: String, oldManagerId: String, newManagerId: String) {
        mView?.showLoading()
        addDispose(mModel.transfer(id, projectUid, oldManagerId, newManagerId, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
            override fun onSuccess(t: BaseRceResponse<String>?) {
                mView?.cancelLoadDialog()
                // 10000 is the server's success code for a transfer
                if (t?.code == 10000) {
                    MyToastUtil.show("转让成功")
                    // A successful transfer reports through the same deleteSuc callback as a
                    // delete.
                    mView?.deleteSuc()
                } else {
                    MyToastUtil.show(t?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    /**
     * Runs only if this presenter was added as an observer to a lifecycle; releaseDispose then
     * drops the subscriptions collected by addDispose.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        releaseDispose()
    }
}
