/*
 * Presenter for a task detail screen: it keeps the task UID taken from the launching Bundle, sends
 * detail, update, action, attachment and delete requests through one model, and reports each
 * outcome back to the view. Each request follows the same path: it shows a loading dialog (except
 * the detail fetch), calls the model with an observer wrapping an anonymous listener, and passes
 * the subscription to addDispose. In the callbacks it then either calls a view success method or
 * shows a toast. OnSuccessAndFaultObserver hands the listener a parsed result plus a message,
 * while OnGkfwtcWithRawResponseObserver hands over the raw BaseRceResponse, whose code and model
 * are checked here.
 */
package com.gk.app.xmgl.mvp.presenter

import android.os.Bundle

import com.gk.app.xmgl.bean.XmglAnnexBean
import com.gk.app.xmgl.bean.XmglAnnexResult
import com.gk.app.xmgl.bean.XmglTaskDetailResult
import com.gk.app.xmgl.mvp.contract.XmglCreateTaskContract
import com.gk.app.xmgl.mvp.model.XmglCreateTaskModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

/**
 * 任务详情
 */
class XmglTaskDetailPresenter : BaseLifecycleMvpPresenter<XmglCreateTaskContract.IXmglTaskDetailView>() {
    /**
     * Single model instance owned by this presenter; every network call in this class goes through
     * it.
     */
    private val mModel = XmglCreateTaskModel()

    /**
     * Stays empty until handleBundleExtras runs, and stays empty if the Bundle has no "taskUid"
     * entry.
     */
    private var mTaskUid = ""//任务UID

    fun handleBundleExtras(extras: Bundle) {
        mTaskUid = (extras.getString("taskUid","")?:"")
    }

    fun getTaskUid(): String {
        return mTaskUid
    }

    /**
     * No loading dialog is shown here; the refresh indicator is the only progress feedback, closed
     * with true on a non-null result and false otherwise.
     */
    fun getTaskDetail(taskUid: String) {
        addDispose(mModel.taskDetail(taskUid, OnSuccessAndFaultObserver(object :
            OnCommonLoadDataListener<XmglTaskDetailResult>() {
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.hideRefresh(false)
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

            override fun onSuccess(t: XmglTaskDetailResult?, msg: String?) {
                // A successful call with a null body is handled like a failure: refresh closes
                // with false and the server message is toasted, or an empty string if there is
                // none.
                if (t != null) {
                    mView.hideRefresh(true)
                    mView.getTaskDetailSuccess(t)
                } else {
                    mView?.hideRefresh(false)
                    MyToastUtil.show(msg ?: "")
                }
            }
        })))
    }

    /**
     * 修改指标信息
     */
    fun updateTask(taskUid: String, key: String, value: Int) {
        // -1 counts as "no value", so updateTask(uid, "", 5) and updateTask(uid, "k", -1) both
        // only toast and send nothing.
        if (key.isEmpty()||value==-1) {
            mView?.showToastMsg("数据异常，请重试")
            return
        }
        val params = HashMap<String, Any>()
        params[key] = value
        // "uid" is written after the caller's key, so if key is "uid" the task UID replaces the
        // value and the map has one entry instead of two.
        params["uid"] = taskUid
        updateTask(params)
    }

    /**
     * 修改任务信息
     */
    fun updateTask(taskUid: String, key: String, value: String, type: Int? = 0) {
        if (key.isEmpty()||value.isEmpty()) {
            mView?.showToastMsg("数据异常，请重试")
            return
        }
        val params = HashMap<String, Any>()
        params[key] = value
        params["uid"] = taskUid
        updateTask(params, type)
    }

    /**
     * 修改任务信息
     */
    fun updateTask(map: HashMap<String, Any>, type: Int? = 0) {
        // The map is sent as given, with no check for empty keys or values, unlike the two
        // overloads above.
        mView?.showLoading()
        addDispose(mModel.updateTask(map, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<String?>> {
            override fun onSuccess(t: BaseRceResponse<String?>?) {
                mView?.cancelLoadDialog()
                val code = t?.code
                val model = t?.model
                // Success needs all of these: a response, code equal to 10000, and a non-blank
                // model string, which is then passed to the view; anything else toasts the server
                // message.
                if (t != null && code != null && code == 10000 && model != null && model.isNotBlank()) {
                    mView.updateTaskSuccess(model, type)
                } else {
                    MyToastUtil.show(t?.message ?: "")
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }
        })))
    }

    /**
     * 任务操作
     */
    fun taskActive(map: HashMap<String, Any>, type: Int) {
        mView?.showLoading()
        addDispose(mModel.taskActive(map, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {
                mView?.cancelLoadDialog()
                // A null response makes code null, so it falls to the toast branch.
                if (t?.code == 10000) {
                    mView.taskActiveSuccess(type)
                } else {
                    MyToastUtil.show(t?.message ?: "")
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }
        })))
    }

    /**
     * 获取附件列表
     */
    fun getAnnexFileList(projectUid: String, taskUid: String) {
        // Both the loading dialog and the refresh indicator are closed on every path.
        mView?.showLoading()
        addDispose(mModel.getAnnexFileList(projectUid, taskUid, OnSuccessAndFaultObserver(object :
            OnCommonLoadDataListener<XmglAnnexResult>() {
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh(false)
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

            override fun onSuccess(t: XmglAnnexResult?, msg: String?) {
                mView?.cancelLoadDialog()
                // An empty attachment list is reported like a failure, with hideRefresh(false) and
                // a toast, so the view is not handed an empty list.
                if (t?.result != null && t.result.data.isNotEmpty()) {
                    mView.hideRefresh(true)
                    mView.getTaskAnnexSuccess(t.result.data)
                } else {
                    mView?.hideRefresh(false)
                    MyToastUtil.show(msg ?: "")
                }
            }
        })))
    }

    /**
     * 删除任务附件
     */
    fun deleteFile(fileUid: String, pos: Int) {
        mView?.showLoading()
        addDispose(mModel.deleteFile(fileUid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh(false)
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

            override fun onSuccess(t: Any?, msg: String?) {
                // Any success callback counts as deleted; the response body is not inspected.
                mView?.cancelLoadDialog()
                mView?.deleteFileSuccess(pos)
            }
        })))
    }

    /**
     * 删除任务
     */
    fun deleteTask(taskUid: String) {
        mView?.showLoading()
        addDispose(mModel.deleteTask(taskUid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>() {
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh(false)
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

            override fun onSuccess(t: Any?, msg: String?) {
                // As with deleteFile, the body is ignored and any success callback reports the
                // task as deleted.
                mView?.cancelLoadDialog()
                mView?.deleteTaskSuccess()
            }
        })))
    }

    /**
     * 上传文件
     */
    fun addAnnexFile(list: List<XmglAnnexBean>) {
        mView?.showLoading()
        addDispose(mModel.addAnnexFile(list, OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseRceResponse<List<String>>> {
            override fun onSuccess(t: BaseRceResponse<List<String>>?) {
                mView?.cancelLoadDialog()
                // The server's returned list is only checked to be non-empty; uploadFileSuccess
                // receives the caller's original list, not the server's.
                if (t != null && t.code == 10000 && t.model?.isNotEmpty() == true) {
                    mView.uploadFileSuccess(list)
                } else {
                    MyToastUtil.show(t?.message ?: "")
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }

        })))
    }
}
