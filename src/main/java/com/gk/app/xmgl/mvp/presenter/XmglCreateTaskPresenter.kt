/*
 * Holds the project and optional parent context for creating a task, and sends task and attachment
 * requests through the model. handleBundleExtras is the only place that sets the read-only
 * properties, so it must run before they are used; until then they are empty strings and isSon is
 * false. createProject and addAnnexFile each show loading, then close it and either call the view
 * or show a toast.
 */
package com.gk.app.xmgl.mvp.presenter

import android.os.Bundle

import com.gk.app.xmgl.bean.XmglAnnexBean
import com.gk.app.xmgl.mvp.contract.XmglCreateTaskContract
import com.gk.app.xmgl.mvp.model.XmglCreateTaskModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import java.util.HashMap

class XmglCreateTaskPresenter :
    BaseLifecycleMvpPresenter<XmglCreateTaskContract.IXmglCreateTaskView>() {

    private val mModel = XmglCreateTaskModel()
    var projectUid: String = ""
        private set
    var projectName: String = ""
        private set
    private var isSon: Boolean = false
    var parentUid: String = ""
        private set
    var parentName: String = ""
        private set

    /**
     * Missing keys give empty strings, and the trailing elvis also covers a key stored with a null
     * value. parentUid and parentName are read only when isSon is true. Otherwise they keep their
     * earlier values, which are empty on a fresh presenter.
     */
    fun handleBundleExtras(extras: Bundle) {
        projectUid = extras.getString("projectUid", "") ?: ""
        projectName = extras.getString("projectName", "") ?: ""
        isSon = extras.getBoolean("isSon", false)
        if (isSon) {
            parentUid = extras.getString("parentUid", "") ?: ""
            parentName = extras.getString("parentName", "") ?: ""
        }
    }

    fun getIsSon(): Boolean = isSon

    /**
     * Sends the caller-built map to the model's createTask. Only code 10000 with a non-blank model
     * string reaches createTaskSuccess; every other response is toasted with its message or empty
     * text.
     */
    fun createProject(map: HashMap<String, Any>) {
        mView?.showLoading()
        addDispose(
            mModel.createTask(
                map,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onSuccess(t: BaseRceResponse<String>?) {
                        mView?.cancelLoadDialog()
                        if (t?.code == 10000) {
                            val model = t.model
                            if (!model.isNullOrBlank()) {
                                mView.createTaskSuccess(model)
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

    //新增附件
    fun addAnnexFile(list: List<XmglAnnexBean>) {
        mView?.showLoading()
        addDispose(
            mModel.addAnnexFile(
                list,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<List<String>>> {
                    override fun onSuccess(t: BaseRceResponse<List<String>>?) {
                        mView?.cancelLoadDialog()
                        if (t?.code == 10000) {
                            // uploadFileSuccess receives the same list that was sent together with
                            // the strings returned. A null or empty result falls through to the
                            // toast, just like a code other than 10000.
                            if (t.model?.isNotEmpty() == true) {
                                mView.uploadFileSuccess(list, t.model)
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
