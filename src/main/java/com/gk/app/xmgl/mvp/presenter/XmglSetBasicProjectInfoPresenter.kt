/*
 * Sends an edited project name, number and description to the server and notifies the view on
 * success.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.mvp.contract.XmglCreateProjectContract
import com.gk.app.xmgl.mvp.model.XmglCreateProgectModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

/**
 * 更新项目基本资料
 */
class XmglSetBasicProjectInfoPresenter : BaseLifecycleMvpPresenter<XmglCreateProjectContract.IXmglSetBasicProjectInfoView>() {

    private val mModel = XmglCreateProgectModel()

    /**
     * Packs the fields into the map passed to updateProjectInfo; projectUid identifies the project
     * and optionSource is fixed at 1.
     */
    fun updateProject(projectId: String, projectName: String, projectNum: String, projectDesc: String) {
        val map = HashMap<String, Any>()
        map["projectUid"] = projectId
        map["optionSource"] = 1
        map["projectName"] = projectName
        map["projectNum"] = projectNum
        map["projectDesc"] = projectDesc
        mView?.showLoading()
        val observer = OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {
                mView?.cancelLoadDialog()
                // Only code 10000 counts as success; any other reply shows the server message and
                // leaves the view unchanged.
                if (t?.code != 10000) {
                    MyToastUtil.show(t?.message ?: "")
                } else {
                    // The view receives the values passed in, not anything taken from the reply.
                    mView.success(projectName, projectNum, projectDesc)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // Transport failures only show a toast; the view gets no callback.
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })
        addDispose(mModel.updateProjectInfo(map, observer))
    }
}
