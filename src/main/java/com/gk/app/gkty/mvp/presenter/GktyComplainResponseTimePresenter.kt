/*
 * Loads and saves a project's complaint response time and fills template text with the name for
 * the project type. handleBundleExtras must run first: until then mProjectId stays "" and
 * mProjectType stays -1, which getTranStr would then use. getData and saveData each show loading,
 * send their request through GktyOpeModel and close the dialog on any reply. Only code 10000
 * counts as success; any other code shows the server message or a fixed fallback text.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import cn.rongcloud.common.agk.GkTyUitls

import com.gk.app.gkty.bean.GktyRepairResponseTimeBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyHandleComplainContract
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyComplainResponseTimePresenter :
    BaseLifecycleMvpPresenter<GktyHandleComplainContract.IGktyComplainResponseTimeView>() {
    private var mOpeModel: GktyOpeModel = GktyOpeModel()
    /**
     * Public so the view can read it; filled from the "projectId" extra, or empty if that extra is
     * missing.
     */
    var mProjectId = ""
    private var mProjectType = -1

    fun handleBundleExtras(extras: Bundle) {
        mProjectId = extras.getString("projectId", "")
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }

    fun getTranStr(source: String): String {
        // Every match of TRAN_TXT_TAG is replaced, with case taken into account, so a tag that
        // appears twice gives the name twice.
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType), false)
    }

    /**
     * Takes the uid as an argument instead of reading mProjectId.
     */
    fun getData(projectUid: String) {
        mView?.showLoading()
        addDispose(mOpeModel.getComplainResponseTime(projectUid,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyRepairResponseTimeBean>> {
                override fun onSuccess(t: BaseRceResponse<GktyRepairResponseTimeBean>?) {
                    mView?.cancelLoadDialog()
                    // Compares the raw code rather than isSuccess, which the other presenters use.
                    if (t?.code == 10000) {
                        mView!!.loadDataSuccess(t!!.model)
                    } else {
                        MyToastUtil.show(t?.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        )
    }

    fun getProjectType(): Int {
        return mProjectType
    }

    /**
     * propertyTimeMax is passed on unchanged; no range is checked here.
     */
    fun saveData(projectUid: String, propertyTimeMax: Int) {
        mView?.showLoading()
        addDispose(mOpeModel.updateComplainResponseTime(projectUid, propertyTimeMax,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                override fun onSuccess(t: BaseRceResponse<Any>?) {
                    mView?.cancelLoadDialog()
                    if (t?.code == 10000) {
                        mView!!.updateDataSuccess()
                    } else {
                        MyToastUtil.show(t?.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            }))
        )
    }
}
