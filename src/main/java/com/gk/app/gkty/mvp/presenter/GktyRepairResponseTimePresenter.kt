/*
 * Reads and saves two repair response time limits for a project. handleBundleExtras takes the
 * project id and the project type from the intent extras. getData loads the current limits into
 * the view, and saveData sends new maximum values for property and upkeep repairs. Both calls
 * treat only response code 10000 as success; otherwise they show the server message or a fixed
 * fallback text.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import cn.rongcloud.common.agk.GkTyUitls
import com.gk.app.gkty.bean.GktyRepairResponseTimeBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyOpePropertyRepairContract
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyRepairResponseTimePresenter : BaseLifecycleMvpPresenter<GktyOpePropertyRepairContract.IGktyRepairResponseTimeView>() {
    private var mOpeModel = GktyOpeModel()
    private var mProjectType = -1
    /**
     * Public so that callers can read it; it is empty when the "projectId" extra is missing.
     */
    var mProjectId = ""

    fun handleBundleExtras(extras: Bundle) {
        mProjectId = extras.getString("projectId", "")
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }

    fun getProjectType(): Int {
        return mProjectType
    }

    /**
     * Depends on mProjectType, so it returns the name for -1 until handleBundleExtras has run.
     */
    fun getTranStr(source: String): String {
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType))
    }

    /**
     * 获取报修响应时间
     */
    fun getData(projectUid: String) {
        mView?.showLoading()
        addDispose(
            mOpeModel.getRepairResponseTime(
                projectUid,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyRepairResponseTimeBean>> {
                    override fun onSuccess(t: BaseRceResponse<GktyRepairResponseTimeBean>?) {
                        mView?.cancelLoadDialog()
                        // Success is checked against the literal code 10000 rather than an
                        // isSuccess flag; any other code, or a null response, only shows a toast.
                        if (t != null && t.code == 10000)
                            mView.loadDataSuccess(t.model)
                        else
                            MyToastUtil.show(t?.message ?: "操作失败，请重试")

                    }

                    // A failure only closes the dialog and shows the message; no view callback
                    // fires, so the view keeps the values it already had.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * 更新报修响应时间
     */
    fun saveData(projectUid: String, propertyTimeMax: Int, upkeepTimeMax: Int) {
        // Both limits are passed to the model exactly as given, with no range check here; the view
        // learns of success only through updateDataSuccess.
        mView?.showLoading()
        addDispose(
            mOpeModel.updateRepairResponseTime(projectUid, propertyTimeMax, upkeepTimeMax,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(t: BaseRceResponse<Any>?) {
                        mView?.cancelLoadDialog()
                        if (t != null && t.code == 10000)
                            mView.updateDataSuccess()
                        else
                            MyToastUtil.show(t?.message ?: "操作失败，请重试")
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
