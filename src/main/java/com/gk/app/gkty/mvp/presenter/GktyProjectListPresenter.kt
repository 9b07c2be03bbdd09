/*
 * Presenter that sits between a project-list view and three models. It loads the project list page
 * by page and handles pin, shortcut, quit, follow, user-sync, count and app-detail requests.
 * mProjectType is read once from the launch Bundle by handleBundleExtras and then sent with the
 * list, count and detail requests and used to build display text, so that call should come first.
 * mPage is shared by successive getProjectList calls to track paging. Each request is registered
 * through addDispose, and every callback reaches the view through the nullable mView, so results
 * that arrive after the view is gone are dropped.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import cn.rongcloud.common.agk.GkTyUitls
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.lib.CacheTask

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GkProjectListResult
import com.gk.app.gkty.bean.GktyAppDetailBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyProjectListContract
import com.gk.app.gkty.mvp.model.GktyProjectListModel
import com.gk.app.gkty.mvp.model.GktyServiceModel
import com.gk.app.gkty.mvp.model.GktyUserManagerAuditModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GktyProjectListPresenter : BaseLifecycleMvpPresenter<GktyProjectListContract.GktyProjectListView>() {
    private val mModel = GktyProjectListModel()
    private val mUserModel = GktyUserManagerAuditModel()
    private val mServiceModel = GktyServiceModel()
    /**
     * Number of pages that have loaded with data. The request asks for mPage + 1, and a refresh
     * resets this to 0 so that request asks for page 1. Example: after two non-empty
     * refresh/load-more pages mPage is 2, so the next load-more asks for page 3.
     */
    private var mPage = 1
    /**
     * Page size sent with every list request.
     */
    val rows = 15
    /**
     * Stays -1 until handleBundleExtras runs, and -1 is what gets sent and looked up before then.
     */
    private var mProjectType = -1

    /**
     * A Bundle without the key leaves the type at -1.
     */
    fun handleBundleExtras(extras: Bundle) {
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE,-1)
    }

    fun getTranStr(source: String): String {
        // Replaces every occurrence of the tag, case-sensitive, with the display name for the
        // current project type. quitProject uses this to build its toast text.
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType), false)
    }

    val projectType: Int get() = mProjectType

    val sloganStr: String get() {
        return GkTyUitls.getSloganByPType(mProjectType)
    }

    val fullName: String get() {
        return GkTyUitls.getFullNameByPType(mProjectType)
    }

    /**
     * isRefresh picks between reloading from the first page and appending the next page. The
     * callbacks use it to choose between an error dialog and an empty result.
     */
    fun getProjectList(isRefresh: Boolean, keyword: String, type: String) {
        if (isRefresh) {
            mPage = 0
        }
        // Both callbacks cancel this loader and stop the refresh and load-more indicators,
        // whatever the outcome.
        mView?.showLoading()
        addDispose(mModel.projectList(
                mPage + 1,
                rows,
                type,
                keyword,
                mProjectType,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GkProjectListResult>> {
                    override fun onSuccess(t: BaseRceResponse<GkProjectListResult>) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        mView?.hideLoadMore()
                        if (t.isSuccess) {
                            if (t.model != null) {
                                // A successful response with an empty or null data list is passed
                                // on as an empty list without advancing mPage. A later load-more
                                // therefore asks for the same page again.
                                if (t.model?.data.isNullOrEmpty()) {
                                    mView?.getProjectListSuccess(emptyList(), isRefresh)
                                } else {
                                    // The counter advances only on a non-empty page, before the
                                    // list is handed to the view.
                                    mPage++
                                    mView?.getProjectListSuccess(t.model?.data?.toMutableList() ?: mutableListOf(), isRefresh)
                                }
                            } else {
                                mView?.getProjectListSuccess(emptyList(), isRefresh)
                            }
                        } else if (isRefresh) {
                            mView?.showDataErrorDialog(t.message)
                        } else mView?.getProjectListSuccess(emptyList(), isRefresh)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        mView?.hideLoadMore()
                        // Network or transport failure follows the same split: a fixed dialog text
                        // on refresh, an empty list on load-more.
                        if (isRefresh) {
                            mView?.showDataErrorDialog("初始化数据失败，请检查网络后重试")
                        } else mView?.getProjectListSuccess(emptyList(), isRefresh)
                    }
                })
        ))
    }

    /**
     * Sends the stored user profile to the server. Both callbacks are empty, so the result and any
     * error are ignored.
     */
    fun userSync(){
        var nickname: String;
        var phone: String;
        var userid: String;
        var portraitUrl: String;
        // A personal login reads the personal keys and takes the portrait from the cached staff
        // info. Any other login reads the institution keys, including a stored avatar URL. Missing
        // values become empty strings.
        if (GkLoginUtils.getCheckPersonUser()){
            nickname = MmkvUtil.getString("gkfwtc","user_nick_name","")
            phone = MmkvUtil.getString("gkfwtc","user_phone_number","")
            userid = MmkvUtil.getString("gkfwtc","user_gkh_number","")
            portraitUrl = CacheTask.getInstance().myStaffInfo?.portraitUrl ?: "";
        }else{
            nickname = MmkvUtil.getString("gkfwtc","user_ins_nick_name","")
            phone = MmkvUtil.getString("gkfwtc","user_ins_phone_number","")
            userid = MmkvUtil.getString("gkfwtc","user_ins_gkh_number","")
            portraitUrl = MmkvUtil.getString("gkfwtc","user_ins_avatar","")
        }
        addDispose(
                mUserModel.userSync(nickname,phone,userid,portraitUrl,
                        OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                            override fun onSuccess(t: BaseRceResponse<Any>) {
                            }

                            override fun onFailure(error: String?, isNetWork: Boolean) {
                            }

                        })
                )

        )
    }

    /**
     * 项目置顶
     */
    fun goProjectTop(projectUid: String, flag: Int) {
        // Only a response code of 10000 is forwarded to the view. Any other code just closes the
        // loader with no message.
        mView?.showLoading()
        addDispose(mModel.goProjectTop(
                projectUid, flag,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onSuccess(t: BaseRceResponse<String>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 10000) {
                            mView?.goProjectTop(t.message)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                    }
                })
        ))
    }

    /**
     *  加入常用应用
     */
    fun addProjectShortCut(id: String, projectUid: String, flag: Int) {
        // Follows the same pattern as goProjectTop: on code 10000 the server message goes to the
        // view, and on failure only the loader is closed.
        mView?.showLoading()
        addDispose(mModel.addProjectShortCut(
                id,projectUid,flag,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onSuccess(t: BaseRceResponse<String>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 10000) {
                            mView?.addProjectShortCut(t.message)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                    }
                })
        ))
    }

    /**
     *  项目退出
     */
    fun quitProject(uid: String) {
        // On code 10000 the view gets a toast built from the tag text and then the server message.
        // Other codes close the loader silently.
        mView?.showLoading()
        addDispose(mModel.goOutProject(
                uid,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onSuccess(t: BaseRceResponse<String>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 10000) {
                            mView?.showToastMsg(getTranStr("退出${GktyConstants.TRAN_TXT_TAG}成功"))
                            mView?.goOutProject(t.message)
                        }
                    }

                    // Unlike the pin and shortcut calls, a failure here shows the error text to
                    // the user.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.showToastMsg(error)
                    }
                })
        ))
    }

    /**
     * Runs without a loading dialog. A non-success response is ignored, and a failure is shown as
     * a toast.
     */
    fun getYfNum() {
        addDispose(mUserModel.getYfNum(
                mProjectType,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Int>> {
                    override fun onSuccess(t: BaseRceResponse<Int>) {
                        if (t.isSuccess) {
                            mView?.getYfNumSuccess(t.model!!)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        MyToastUtil.show(error)
                    }
                })
        ))


    }

    /**
     *  获取应用详细信息
     */
    fun getAppDetail() {
        // Uses OnSuccessAndFaultObserver, which hands the bean to the listener directly instead of
        // a BaseRceResponse wrapper. A null bean closes the loader and leaves the view unchanged.
        mView?.showLoading()
        addDispose(mServiceModel.getAppDetail(
                mProjectType,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<GktyAppDetailBean> {
                    override fun onSuccess(t: GktyAppDetailBean?) {
                        mView?.cancelLoadDialog()
                        if (t != null) {
                            mView?.getAppDetailSuccess(t)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                    }
                })
        ))
    }

    /**
     *  关注项目
     */
    fun userConcernProject(projectUid: String) {
        // Always sends 1 as the flag and runs without a loading dialog.
        addDispose(mModel.setConcernProject(
                projectUid,
                1,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(t: BaseRceResponse<Any>?) {
                        // The success callback is forwarded only when isSuccess is true. A toast
                        // is shown either way, using the server message or, when the message or
                        // response is null, the server-broken string resource.
                        if (t?.isSuccess == true) mView?.userConcernProjectSuccess()
                        MyToastUtil.show(t?.message
                                ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        // The failure message is passed with the network flag, so the toast
                        // utility can choose a default network message.
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
        ))
    }

}
