/*
 * Runs the create and edit project screen. It keeps the project type taken from the launching
 * Bundle, uploads images, sends create or edit requests, and loads the special descriptions for
 * the type. handleBundleExtras has to run before getTranStr or getSpecialDes; until then
 * mProjectType stays -1. createProject, editProject and getSpecialDes show loading and dismiss it
 * on success or failure, while uploadFile dismisses it on either callback. Success messages for
 * create and edit swap TRAN_TXT_TAG for the type's display name.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle
import cn.rongcloud.common.agk.GkTyUitls
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyCreateProjectBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktySpecialDesBean
import com.gk.app.gkty.mvp.contract.GktyCreateProjectContract
import com.gk.app.gkty.mvp.model.GktyCreateProjectModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import java.io.File

//创建项目
class GktyCreateProjectPresenter :
    BaseLifecycleMvpPresenter<GktyCreateProjectContract.GktyCreateProjectView>() {
    private val mModel = GktyCreateProjectModel()

    //项目类型
    private var mProjectType = -1

    /**
     * Read-only view of mProjectType, where -1 means no type was given in the extras.
     */
    val projectType: Int
        get() = mProjectType

    fun handleBundleExtras(extras: Bundle) {
        // If PARAM_NAME_PROTYPE is missing, the default -1 is stored.
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }

    //把文本中的占位标记替换成项目类型名称
    fun getTranStr(source: String): String {
        // Replaces every occurrence of the tag. For example, TRAN_TXT_TAG + "创建成功" becomes the
        // type's name followed by "创建成功".
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType))
    }

    /**
     * path and isCompressed are handed back unchanged to uploadFileSuccess along with the
     * callback's result string, so the view can tell which local file the result belongs to.
     */
    fun uploadFile(path: String?, isCompressed: Boolean) {
        mView?.showLoading()
        val file = File(path)
        // The upload goes through GkfwtcTask's callback and is not passed to addDispose.
        GkfwtcTask.getInstance()
            .uploadImgFile(file, object : SimpleResultCallback<String?>() {
                override fun onSuccessOnUiThread(t: String?) {
                    mView?.cancelLoadDialog()
                    mView?.uploadFileSuccess(path, isCompressed, t)
                }

                override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                    // The base handling runs first, before the dialog is closed and the toast is
                    // shown.
                    super.onFailOnUiThread(errorCode)
                    mView?.cancelLoadDialog()
                    // A fixed retry message is shown when errorCode or its message is null.
                    MyToastUtil.show(errorCode?.message ?: "上传失败，请重试")
                }
            })
    }

    /**
     *创建项目
     */
    fun createProject(bean: GktyCreateProjectBean) {
        mView?.showLoading()
        addDispose(mModel.createProject(
            bean,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
                override fun onSuccess(t: BaseRceResponse<String>?) {
                    mView?.cancelLoadDialog()
                    // isSuccess() == true treats a null response the same as an unsuccessful one.
                    if (t?.isSuccess() == true) {
                        mView!!.createProjectSuccess()
                        MyToastUtil.show(getTranStr(GktyConstants.TRAN_TXT_TAG + "创建成功"))
                    } else {
                        // The server's message is preferred; if it is null, the net_server_broken
                        // string resource is used instead.
                        MyToastUtil.show(
                            t?.message ?: BaseApplication.getContext()
                                .getString(R.string.net_server_broken)
                        )
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        )
        )
    }

    /**
     * 修改项目
     */
    fun editProject(bean: GktyCreateProjectBean) {
        // Same flow as createProject, but it calls the model's editProject and reports through
        // editProjectSuccess.
        mView?.showLoading()
        addDispose(mModel.editProject(
            bean,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
                override fun onSuccess(t: BaseRceResponse<String>?) {
                    mView?.cancelLoadDialog()
                    if (t?.isSuccess() == true) {
                        mView!!.editProjectSuccess()
                        MyToastUtil.show(getTranStr(GktyConstants.TRAN_TXT_TAG + "修改成功"))
                    } else {
                        MyToastUtil.show(
                            t?.message ?: BaseApplication.getContext()
                                .getString(R.string.net_server_broken)
                        )
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        )
        )
    }

    fun getSpecialDes() {
        // The request is keyed by mProjectType, so handleBundleExtras should already have run.
        mView?.showLoading()
        addDispose(
            mModel.getSpecialDes(
              mProjectType,
                OnSuccessAndFaultObserver(object :
                    OnLoadDataListener<ArrayList<GktySpecialDesBean>> {
                    override fun onSuccess(t: ArrayList<GktySpecialDesBean>?) {
                        mView?.cancelLoadDialog()
                        // A null list only closes the loading dialog, and the view gets no
                        // callback.
                        t?.let { mView!!.getSpecialDesSuccess(it) }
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
