/*
 * Loads a project's milestone list and edits single fields of that project. handleBundleExtras
 * must run first, because every request reads mProjectId, which otherwise stays an empty string.
 * loadData subscribes to XmglModel directly and checks for code 200. Each change method builds a
 * map holding the project uid, optionSource 0 and one field, then goes through realUpdatePro. That
 * path uses XmglCreateProgectModel, expects code 10000 and uses a type number to choose the view
 * callback.
 */
package com.gk.app.xmgl.mvp.presenter

import android.os.Bundle

import com.gk.app.xmgl.mvp.model.XmglCreateProgectModel
import com.gk.app.xmgl.mvp.model.XmglModel
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.gk.app.xmgl.mvp.contract.XmglMilestoneListContract.IXmglMilestoneListView

class XmglMilestoneListPresenter : BaseLifecycleMvpPresenter<IXmglMilestoneListView>(){
    val mXmglModel: XmglModel = XmglModel()
    val mXmglProModel: XmglCreateProgectModel = XmglCreateProgectModel()
    var mProjectId = ""


    /**
     * A missing "projectId" key yields an empty string rather than null.
     */
    fun handleBundleExtras(extras: Bundle) {
        mProjectId = extras.getString("projectId", "")
    }

    fun loadData() {
        val ms = mXmglModel.getProMs(mProjectId)
        // Only code 200 counts as success and ends the refresh with true; any other code ends it
        // with false and toasts the server's msg.
        addDispose(ms.subscribe({
            if (it.code == 200){
                mView?.hideRefresh(true)
                mView?.loadDataResult(it.mList!!)
            }else{
                mView?.hideRefresh(false)
                MyToastUtil.showNetWorkMsg(it.msg, false)// 后台提示
            }
        }, {
            mView?.hideRefresh(false)
            MyToastUtil.showNetWorkMsg("正在加急处理中，请稍后重试", false)
        }))

    }


    /**
     * 更新项目部分字段
     */
    fun changeProStartTime(startTimeStr: String) {
        val map = HashMap<String, Any>()
        map["projectUid"] = mProjectId
        map["optionSource"] = 0
        map["startTime"] = startTimeStr
        realUpdatePro(map, 1, startTimeStr)
    }

    fun changeProEndTime(endTimeStr: String) {
        val map = HashMap<String, Any>()
        map["projectUid"] = mProjectId
        map["optionSource"] = 0
        map["endTime"] = endTimeStr
        realUpdatePro(map, 2, endTimeStr)
    }

    fun changeProName(proName: String) {
        val map = HashMap<String, Any>()
        map["projectUid"] = mProjectId
        map["optionSource"] = 0
        map["projectName"] = proName
        realUpdatePro(map, 3, proName)
    }

    //修改负责人
    fun changeUser(managerUid: String) {
        val map = HashMap<String, Any>()
        map["projectUid"] = mProjectId
        map["optionSource"] = 0
        map["managerUid"] = managerUid
        // The result string is empty because type 4 reloads the whole list instead of handing a
        // value to the view.
        realUpdatePro(map, 4, "")
    }

    /**
     * type chooses the callback: 1 start time, 2 end time, 3 name, 4 manager. For example,
     * changeProEndTime("x") sends type 2, so success calls changeProEndResult("x").
     */
    private fun realUpdatePro(map: HashMap<String, Any>, type: Int, resultStr: String) {

        mView?.showLoading()
        addDispose(mXmglProModel.updateProjectInfo(map, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {
                mView?.cancelLoadDialog()
                // Success here means code 10000, not the 200 that loadData checks. A null response
                // falls to the else branch and toasts a null message.
                if (t?.code ==10000) {
                    when (type) {
                        1 -> {
                            mView?.changeProStartResult(resultStr)
                        }
                        2 -> {
                            mView?.changeProEndResult(resultStr)
                        }
                        3 -> {
                            mView?.changePrNameResult(resultStr)
                            // Name and manager changes also post UpdateProjectEvent, so other
                            // subscribers outside this screen can refresh their project data.
                            MyEventUtils.post(CommonEvent.UpdateProjectEvent(""))
                        }
                        4 -> {
                            loadData()
                            MyEventUtils.post(CommonEvent.UpdateProjectEvent(""))
                        }
                    }
                } else {
                    MyToastUtil.showNetWorkDefaultMsg(t?.message, false)
                }
            }
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }
}
