/*
 * Presenter for a project operation-area screen: it keeps the current project's id, name, type and
 * jump type, and it runs network requests through the operation, service and join-project models.
 * Each request is wrapped in an observer and registered with addDispose. Results go to mView when
 * the response carries the success code 10000 (or isSuccess), and other outcomes mostly become
 * toasts. handleBundleExtras should run before the loaders that read mProjectId, mProjectType or
 * mJumpProjectType. Otherwise those loaders send the field defaults instead of the screen's
 * project.
 */
package com.gk.app.gkty.mvp.presenter

import android.content.Context
import android.os.Bundle

import cn.rongcloud.common.agk.GkTyUitls
import cn.rongcloud.rce.lib.model.GkRTCExistProject

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyAppDetailBean
import com.gk.app.gkty.bean.GktyImportantNoticeBean
import com.gk.app.gkty.bean.GktyOpeRemindUserBean
import com.gk.app.gkty.bean.GktyProjectBusinessCard
import com.gk.app.gkty.bean.GktyProjectInfoBean
import com.gk.app.gkty.bean.GktyTopServiceLevelBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyOperationAreaPContract
import com.gk.app.gkty.mvp.model.GktyJoinProjectModel
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.gk.app.gkty.mvp.model.GktyServiceModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.base.entity.BasePopEntity

class GktyOperationAreaPPresenter :
    BaseLifecycleMvpPresenter<GktyOperationAreaPContract.IGktyOperationAreaPView>() {

    /**
     * Starts at 0, and in this class it is only read back through getFragmentIndex; callers set it
     * directly.
     */
    var mFragmentIndex = 0
    private val mOpeModel = GktyOpeModel()
    private val mServiceModel = GktyServiceModel()
    val mJoinProjectModel = GktyJoinProjectModel()

    /**
     * These four defaults stay in effect until handleBundleExtras overwrites them. A type of -1
     * means no project type was supplied.
     */
    var mProjectId = ""
    var mprojectName = ""
    var mProjectType = -1
    var mJumpProjectType = "all"

    /**
     * All four fields are overwritten on every call. A missing key falls back to the same default
     * as the declaration, so an empty bundle resets the fields rather than keeping earlier values.
     */
    fun handleBundleExtras(extras: Bundle) {
        mProjectId = extras.getString("projectId", "")
        mprojectName = extras.getString("projectName", "")
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        mJumpProjectType = extras.getString("jumpProjectType", "all")
    }

    fun getProjectId(): String = mProjectId

    fun getProjectType(): Int = mProjectType

    fun getProjectName(): String = mprojectName

    fun getFragmentIndex() = mFragmentIndex

    /**
     * Every TRAN_TXT_TAG in source is replaced by the name GkTyUitls gives for mProjectType, so
     * the same template reads differently per project type; for example TAG + "详情" becomes that
     * name followed by "详情".
     */
    fun getTranStr(source: String) = source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType))

    /**
     * 获取成员@我数据
     */
    fun loadUnreadAtData() {
        // The request is keyed by mProjectId, so it needs handleBundleExtras to have run first.
        addDispose(
            mOpeModel.getOpeRemindUsers(
                mProjectId,
                OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<GktyOpeRemindUserBean>>> {
                    override fun onSuccess(t: BaseRceResponse<ArrayList<GktyOpeRemindUserBean>>?) {
                        // The view is called back only for code 10000 with a non-empty list. Other
                        // codes, empty lists and failures leave the view unchanged and show no
                        // toast.
                        if (t != null && t.code == 10000) {
                            val modelList = t.model
                            if (modelList != null && modelList.size > 0) {
                                val size = modelList.size
                                val sb = StringBuilder()
                                // At most the first three names are joined with "、", and "等" is
                                // added only when there are more than three. The total count
                                // always follows: five users A to E give "A、B、C等5人@你", and two
                                // give "A、B2人@你".
                                modelList.forEachIndexed { index, opeRemindUserBean ->
                                    if (index < 3) {
                                        if (index == 0) {
                                            sb.append(opeRemindUserBean.username)
                                        } else {
                                            sb.append("、").append(opeRemindUserBean.username)
                                        }
                                    }
                                }
                                if (size > 3) {
                                    sb.append("等")
                                }
                                sb.append("${size}人@你")
                                mView?.loadAtDataSuccess(sb.toString())
                            }
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {}
                })
            )
        )
    }

    /**
     * strList and imgList are parallel lists, so entry i pairs the i-th title with the i-th icon.
     * Each title must be added together with its drawable, or the loop below reads past the end of
     * the shorter list.
     */
    fun getPopListData(context: Context): List<BasePopEntity> {
        val strList = ArrayList<String>()
        val imgList = ArrayList<Int>()

        strList.add(context.getString(R.string.gkty_ope_pop_essence))
        imgList.add(R.drawable.gkty_jinghuabg)

        strList.add(context.getString(R.string.gkty_ope_pop_collect))//收藏列表
        imgList.add(R.drawable.gkty_common_collect)

        strList.add(context.getString(R.string.gkty_ope_pop_contact))
        imgList.add(R.drawable.gkty_phone)

        // These two titles go through getTranStr, so their text follows the current project type
        // instead of a fixed string resource.
        strList.add(getTranStr(GktyConstants.TRAN_TXT_TAG + "详情"))
        imgList.add(R.drawable.gkty_common_detail)

        strList.add(getTranStr("我的" + GktyConstants.TRAN_TXT_TAG))
        imgList.add(R.drawable.gkty_my_project)

        strList.add(context.getString(R.string.gkty_ope_list_czzn))
        imgList.add(R.drawable.gkty_cczn)

        val dataList = ArrayList<BasePopEntity>()
        // The range 0..size-1 is inclusive, so it visits every index once and keeps the pop
        // entries in insertion order.
        for (index in 0..strList.size - 1) {
            val popEntity = BasePopEntity()
            popEntity.setRes(imgList[index])
            popEntity.setTitle(strList[index])
            dataList.add(popEntity)
        }
        return dataList
    }

    /**
     * 获取运营待办数量
     * @param projectUid String
     * @param readState Int   待办状态
     */
    fun getBacklogCount(projectUid: String, readState: Int) {
        addDispose(mOpeModel.getOpBacklogCount(projectUid, readState, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Int>> {
            override fun onSuccess(t: BaseRceResponse<Int>?) {
                val code = t?.code
                // A null response counts as failure too, because t?.code is then null. The server
                // message is shown if present, otherwise the fixed retry text.
                if (code == null || code != 10000) {
                    MyToastUtil.show(t?.message ?: "操作失败，请重试")
                } else {
                    // Only a positive count reaches the view. A count of zero or null leaves the
                    // previous badge state untouched.
                    t?.model?.apply {
                        if (this > 0) {
                            mView?.loadBacklogCountSuccess(t.model)
                        }
                    }
                }
            }

            // A failure closes the view's loading dialog and shows the network-aware default
            // message.
            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    /**
     * 获取运营中心标题显示等级信息
     * @param projectUid String
     */
    fun getOpeCommunityTopLevel(projectUid: String) {
        addDispose(mOpeModel.getOpeCommunityTopLevel(projectUid, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyTopServiceLevelBean>> {
            override fun onSuccess(t: BaseRceResponse<GktyTopServiceLevelBean>) {
                if (t.code == 10000) {
                    // A success code with a null model is dropped silently, with no toast.
                    if (t.model != null) {
                        mView?.loadTopServiceSuccess(t.model)
                    }
                } else {
                    MyToastUtil.show(t.message ?: "操作失败，请重试")
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }


    /***
     * 获取项目相关信息，回调当前项目的信息
     */
    fun getOpeGktyProjectInfo(projectUid: String) {
        // Besides projectUid, the request sends mProjectType as a string and mJumpProjectType,
        // both taken from the bundle extras.
        addDispose(mOpeModel.getOpeGktyProjectInfo(projectUid, mProjectType.toString(), mJumpProjectType,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<GktyProjectInfoBean>>> {
                override fun onSuccess(t: BaseRceResponse<ArrayList<GktyProjectInfoBean>>) {
                    if (t.code == 10000 && t.model != null) {
                        // A success code with an empty list is reported through a toast, in the
                        // same way as an error code.
                        if (t.model == null || t.model.isEmpty()) {
                            MyToastUtil.show(t.message ?: "操作失败，请重试")
                        } else {
                            // Every entry flagged currentProject == 1 is sent to the view, so
                            // several flagged entries cause several callbacks, and no flagged
                            // entry causes none.
                            t.model.forEach {
                                //取当前项目数据
                                if (1 == it.currentProject) {
                                    mView?.loadGktyProjectInfoSuccess(it)
                                }
                            }
                        }
                    } else {
                        MyToastUtil.show(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })))
    }


    /**
     * 获取项目名片信息
     * @param projectUid String
     */
    fun getGktyProjectBusinessCard(projectUid: String) {
        addDispose(mOpeModel.getGktyProjectBusinessCard(projectUid, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyProjectBusinessCard>> {
            override fun onSuccess(t: BaseRceResponse<GktyProjectBusinessCard>) {
                if (t.code == 10000) {
                    if (t.model != null) {
                        mView?.loadBusinessCardSuccess(t.model)
                    }
                } else {
                    MyToastUtil.show(t.message ?: "操作失败，请重试")
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }


    /**
     * 获取公告
     */
    fun loadOpeNotice(moduleId: Int) {
        // This request subscribes directly with success and error lambdas instead of an
        // OnLoadDataListener wrapper, so its error path has its own handling.
        addDispose(mOpeModel.getOpeNoticeListOther(mProjectId, mProjectType, 1, 3, moduleId, 1)
            .subscribe({
                if (it.code == 10000) {

                    // A null opeListBean or null or empty data becomes an empty list, so on
                    // success the view always receives a non-null list it can use to clear old
                    // notices.
                    if (it.opeListBean?.data.isNullOrEmpty()) {
                        mView?.loadNoticeSuccess(ArrayList())
                    } else {
                        mView?.loadNoticeSuccess(it.opeListBean.data)
                    }
                } else {
                    MyToastUtil.show(it.msg ?: "加载数据失败，请重试")
                }
            }, {
                // The error lambda shows a fixed message and, unlike the other loaders' failure
                // paths, does not dismiss any loading dialog.
                MyToastUtil.show("加载数据失败，请重试")
            }))
    }

    /**
     * 查询重要通知
     */
    fun getOpImportantNotice() {
        addDispose(mOpeModel.getOpImportantNotice(mProjectId, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<ArrayList<GktyImportantNoticeBean>>> {
            override fun onSuccess(t: BaseRceResponse<ArrayList<GktyImportantNoticeBean>>?) {
                // Only a success code with at least one notice reaches the view. Other codes
                // produce no toast.
                if (t?.code == 10000 && t?.model != null && t.model.size > 0) {
                    mView?.loadImportantNoticeSuccess(t.model)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }


    /**
     * 已读状态修改
     */
    fun readImportantNotice(noticeUids: String) {
        // The response is ignored both on success and on failure, so the caller gets no
        // confirmation that the read state changed.
        addDispose(mOpeModel.readImportantNotice(noticeUids, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {}

            override fun onFailure(error: String, isNetWork: Boolean) {}
        })))
    }

    fun getAppDetail() {
        // The loading dialog shown here is closed in both callbacks, so every outcome dismisses
        // it.
        mView?.showLoading()
        addDispose(mServiceModel.getAppDetail(mProjectType, OnSuccessAndFaultObserver(object : OnLoadDataListener<GktyAppDetailBean> {
            override fun onSuccess(t: GktyAppDetailBean?) {
                mView?.cancelLoadDialog()
                // A null body only closes the dialog. Otherwise guideUrl and the title string
                // resource id are bundled, and the web route is opened.
                if (t != null) {
                    val bundle = Bundle().apply {
                        putString("web_url", t.guideUrl)
                        putInt("web_title", R.string.gkfwtc_service_ad_title)
                    }
                    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    fun userExistProject() {
        addDispose(mJoinProjectModel.userExistProject(mProjectId, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GkRTCExistProject>> {
            override fun onSuccess(t: BaseRceResponse<GkRTCExistProject>?) {
                // Success here is judged by isSuccess rather than by comparing code with 10000. A
                // successful response with a null model produces no callback.
                if (t?.isSuccess == true) {
                    t.model?.let { mView?.userExistProjectSuccess(it) }
                } else {
                    // When the response or its message is null, the fallback text comes from the
                    // application context's net_server_broken resource.
                    MyToastUtil.show(t?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                }
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

    /**
     * 设置收藏项目
     */
    fun userConcernProject() {
        addDispose(mOpeModel.setConcernProject(mProjectId, 0, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<Any>> {
            override fun onSuccess(t: BaseRceResponse<Any>?) {
                // The view is notified only on success, but the toast below runs in both cases,
                // showing the server message or the fallback resource.
                if (t?.isSuccess == true) {
                    mView?.userConcernProjectSuccess()
                }
                MyToastUtil.show(t?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken))
            }

            // A transport failure shows only the network message and makes no view callback.
            override fun onFailure(error: String, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        })))
    }

}
