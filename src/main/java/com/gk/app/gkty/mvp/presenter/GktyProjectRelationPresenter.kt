/*
 * Loads a project's list of related projects and submits the chosen ones, reporting the results to
 * the bound view. handleBundleExtras sets the project type first. That type then drives
 * getTranStr, which replaces the placeholder tag in text shown to the user. getList can reduce the
 * fetched list to the entries already selected, with their flags cleared. commit sends the flagged
 * entries back as one comma-separated id string, and both requests are registered through
 * addDispose.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import cn.rongcloud.common.agk.GkTyUitls
import com.gk.app.gkty.bean.GktyProjectSelectBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyProjectRelationContract
import com.gk.app.gkty.mvp.model.GktyProjectRelationModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyProjectRelationPresenter : BaseLifecycleMvpPresenter<GktyProjectRelationContract.GktyProjectRelationView>() {
    private val mModel = GktyProjectRelationModel()
    /**
     * Stays -1 until handleBundleExtras runs, and also when the extra is absent; getTranStr then
     * looks up the name for -1.
     */
    private var mProjectType = -1

    fun handleBundleExtras(extras: Bundle) {
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }

    /**
     * Replaces every occurrence of the tag with the name for the current type, so
     * handleBundleExtras must be called first.
     */
    fun getTranStr(source: String): String {
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType))
    }

    fun getProjectType(): Int {
        return mProjectType
    }

    fun getList(projectUid: String, selectOnly: Boolean) {
        mView?.showLoading()
        addDispose(
            mModel.getList(projectUid, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<GktyProjectSelectBean>>> {
                override fun onSuccess(t: BaseRceResponse<ArrayList<GktyProjectSelectBean>>?) {
                    mView?.hideRefresh()
                    mView?.cancelLoadDialog()
                    // A response that is null or not successful is only shown as a toast, with a
                    // fixed fallback when it has no message, and setData is not called.
                    if (t != null && t.isSuccess) {
                        // setData always receives a new list built by toMutableList, so the view
                        // can change it without altering the response model.
                        mView?.setData(
                            if (selectOnly) {
                                // Copies each selected entry with isSelect reset to 0, so entries
                                // flagged 1,0,1 give a two-item list with both flags 0.
                                val selectProjectList = t.model.filter { project ->
                                    project.isSelect == 1
                                }.map { project ->
                                    GktyProjectSelectBean(
                                        createTimestamp = project.createTimestamp,
                                        isSelect = 0,
                                        logoUrl = project.logoUrl,
                                        name = project.name,
                                        portraitUrl = project.portraitUrl,
                                        projectBrief = project.projectBrief,
                                        projectName = project.projectName,
                                        projectShort = project.projectShort,
                                        projectUid = project.projectUid,
                                        request = project.request
                                    )
                                }
                                selectProjectList
                            } else {
                                t.model
                            }.toMutableList()
                        )
                    } else MyToastUtil.show(t?.message ?: "数据获取失败")
                }

                // On failure the refresh indicator is cleared as well as the dialog, before the
                // network message is shown.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }

            }))
        )
    }

    fun commit(projectUid: String, data: List<GktyProjectSelectBean>) {
        // Only entries whose isSelect is exactly 1 are sent; any other value counts as unselected.
        val selectList = data.filter {
            it.isSelect == 1
        }
        // Returns before showLoading when nothing is selected, so no dialog is left open; the hint
        // has its tag replaced by the type name.
        if (selectList.isEmpty()) {
            MyToastUtil.show(getTranStr("至少选择一个${GktyConstants.TRAN_TXT_TAG}"))
            return
        }
        mView?.showLoading()
        // A null projectUid leaves an empty slot, so the ids "a", null and "b" are sent as "a,,b".
        val projectUidsStr = selectList.joinToString(",") {
            it.projectUid ?: ""
        }
        addDispose(
            mModel.commit(projectUid, projectUidsStr, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                override fun onSuccess(t: BaseRceResponse<Any>?) {
                    mView?.cancelLoadDialog()
                    if (t != null && t.isSuccess) {
                        // The view is notified only on success; a failed response just shows its
                        // message or the fallback text.
                        mView?.commitResult(true)
                    } else {
                        MyToastUtil.show(t?.message ?: "关联失败")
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
