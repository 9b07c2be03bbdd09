/*
 * Drives a project-details screen: it keeps a project type read from the launch Bundle, uses that
 * type to fill a placeholder in display strings, and runs four server requests through
 * GktyProjectDetailsModel. Each request follows one pattern: it shows loading on the view, hands
 * the model an OnGkfwtcWithRawResponseObserver wrapping an OnLoadDataListener, and registers the
 * returned handle with addDispose. Every callback closes the load dialog first, then reports to
 * the view, a toast, or both. handleBundleExtras has to run before getTranStr or getProjectType,
 * or both see the default of -1.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import cn.rongcloud.common.agk.GkTyUitls

import com.gk.app.gkty.R
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.GktyProjectDetailBean
import com.gk.app.gkty.mvp.contract.GktyProjectDetailsContract
import com.gk.app.gkty.mvp.model.GktyProjectDetailsModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GktyProjecDetailsPresenter : BaseLifecycleMvpPresenter<GktyProjectDetailsContract.GktyProjectDetailsView>() {

    private val mModel: GktyProjectDetailsModel = GktyProjectDetailsModel()

    /**
     * Stays -1 until handleBundleExtras runs, and is also -1 when the Bundle lacks the key, so
     * getNameByPType can receive -1.
     */
    private var mProjectType: Int = -1

    fun handleBundleExtras(extras:Bundle){
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }

    fun getTranStr(source:String):String{
        // Kotlin's replace swaps every occurrence of the tag, so a source holding the tag twice
        // gets both filled with the type name; a source without the tag comes back unchanged.
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType))
    }

    fun getProjectType():Int{
        return mProjectType
    }

    /**
     * 获取项目详情
     */
    fun getProjectDetail(projectUid: String) {
        // Loading is shown before the request starts, and both onSuccess and onFailure below close
        // it with cancelLoadDialog.
        mView?.showLoading()
        addDispose(mModel.getProjectDetail(projectUid,
            OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyProjectDetailBean>>(object :
                OnLoadDataListener<BaseRceResponse<GktyProjectDetailBean>> {
                override fun onSuccess(t: BaseRceResponse<GktyProjectDetailBean>?) {
                    mView?.cancelLoadDialog()
                    // t may be null, and comparing with true sends a null response down the same
                    // toast branch as a failed one; that toast uses the server message or, when
                    // the message is null, the net_server_broken string.
                    if (t?.isSuccess == true)
                        mView.getProjectDetailsSuccess(t.getModel())
                    else
                        MyToastUtil.show(
                            t?.message ?: BaseApplication.getContext()
                                .getString(R.string.net_server_broken)
                        )
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    // Passes the isNetWork flag to showNetWorkDefaultMsg, while the other failure
                    // handlers in this presenter toast the raw error string.
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })))
    }

    /**
     * 添加项目快捷方式
     */
    fun addProjectShortCut(projectUid: String?, flag: Int) {
        mView?.showLoading()
        addDispose(mModel.addProjectShortCut("", projectUid, flag,
            OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>(object :
                OnLoadDataListener<BaseRceResponse<String>> {
                override fun onSuccess(t: BaseRceResponse<String>) {
                    mView?.cancelLoadDialog()
                    // Only the view callback depends on isSuccess; the toast on the next line
                    // shows the returned payload string in both cases.
                    if (t.isSuccess)
                        mView?.addProjectShortCutSuccess()
                    MyToastUtil.show(t.getModel())
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(error)
                }
            })))
    }

    /**
     * 删除关联
     */
    fun deleteCorelations(projectUid: String, delProjectUid: String?, position: Int) {
        mView?.showLoading()
        addDispose(mModel.deleteCorelations(projectUid, delProjectUid,
            OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>(object :
                OnLoadDataListener<BaseRceResponse<Any>> {
                override fun onSuccess(t: BaseRceResponse<Any>) {
                    mView?.cancelLoadDialog()
                    if (t.isSuccess) {
                        // position is never sent to the server; it is only handed back to the view
                        // on success.
                        mView?.deleteCorelationsSuccess(position)
                        // This toast shows only when isSuccess is true.
                        MyToastUtil.show("删除成功")
                    } else
                        MyToastUtil.show(
                            t.message ?: BaseApplication.getContext()
                                .getString(R.string.net_server_broken)
                        )
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.show(error)
                }
            })))
    }

    /**
     * Forwards the uid list to the model as given; the view hears back only through
     * importOpUserSuccess.
     */
    fun importOpUser(projectUid: String, list: List<String>) {
        mView?.showLoading()
        addDispose(mModel.importOpUser(projectUid, list, OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>(object :
            OnLoadDataListener<BaseRceResponse<String>> {
            override fun onSuccess(t: BaseRceResponse<String>) {
                mView?.cancelLoadDialog()
                // When isSuccess is false, no view callback runs and no toast is shown; the dialog
                // was already closed on the line above.
                if (t.isSuccess) {
                    mView?.importOpUserSuccess()
                    MyToastUtil.show(t.getModel())
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.show(error)
            }
        })))
    }

}
