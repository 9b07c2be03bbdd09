/*
 * Builds the request for creating a project, sends it through the model, and turns the raw
 * response into either a success callback on the view or a toast. Members picked elsewhere are
 * held in mSelectedUserList, which has to be filled before createProject runs, because only their
 * rceUserId values go into the request.
 */
package com.gk.app.xmgl.mvp.presenter

import com.gk.app.xmgl.bean.XmglAnnexBean
import com.gk.app.xmgl.bean.XmglCreateProjectAddFileData
import com.gk.app.xmgl.mvp.contract.XmglCreateProjectContract
import com.gk.app.xmgl.mvp.model.XmglCreateProgectModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.rong.imkit.agk.bean.GkfwtcContactUserBean

import java.util.ArrayList
import java.util.HashMap

class XmglCreateProjectPresenter : BaseLifecycleMvpPresenter<XmglCreateProjectContract.IXmglCreateProjectView>() {
    private val mModel = XmglCreateProgectModel()
    /**
     * Read only inside createProject and never cleared here, so whatever it holds at call time
     * decides the userUidList entry.
     */
    var mSelectedUserList: ArrayList<GkfwtcContactUserBean> = arrayListOf()

    //创建项目
    fun createProject(
        name: String,
        projectNum: String,
        projectDesc: String,
        managerUid: String,
        fileList: ArrayList<XmglAnnexBean>,
    ) {
        val map = HashMap<String, Any>()
        map["source"] = 1 //请求来源
        map["name"] = name
        map["projectNum"] = projectNum
        map["projectDesc"] = projectDesc
        map["managerUid"] = managerUid
        // When no member is selected, userUidList is left out of the map instead of being sent as
        // an empty list; fileList below follows the same rule.
        if (mSelectedUserList.isNotEmpty()) {
            val list = arrayListOf<String>()
            for (bean in mSelectedUserList) {
                list.add(bean.rceUserId)
            }
            map["userUidList"] = list
        }
        if (fileList.isNotEmpty()) {
            val list = arrayListOf<XmglCreateProjectAddFileData>()
            // Each annex becomes one XmglCreateProjectAddFileData with an empty first argument. A
            // null name, URL, type or subType is replaced by an empty string, and fileSize is
            // passed as is.
            for (bean in fileList) {
                list.add(
                    XmglCreateProjectAddFileData(
                        "", bean.fileName ?: "", bean.fileUrl ?: "",
                        bean.fileSize, bean.fileType ?: "", bean.subType ?: ""
                    )
                )
            }
            map["fileList"] = list
        }
        mView?.showLoading()
        addDispose(
            mModel.createProject(
                map,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onSuccess(t: BaseRceResponse<String>?) {
                        mView?.cancelLoadDialog()
                        // Success needs both code 10000 and a non-blank model string, which goes
                        // to createSuccess. Any other response, including code 10000 with a blank
                        // model, falls through to a toast of the message, or of empty text when
                        // the response or its message is null.
                        if (t?.code == 10000) {
                            val model = t.model
                            if (!model.isNullOrBlank()) {
                                mView.createSuccess(model)
                                return
                            }
                        }
                        MyToastUtil.show(t?.message ?: "")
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
