/*
 * Presenter for a meeting detail screen. Most methods show the view's loading state, pass a
 * request and a listener wrapped in an observer to GkhwMeetingDetailModel, then dismiss loading
 * and either push data to the view or show a toast. Signing in by code and posting a line code
 * both call getMeetingDetail again on success, so the detail reloads. That reload takes its
 * meeting id from the view when the view is a GkhwMeetingDetailActivity. getPopListData builds
 * menu entries by role without any network call, and downloadFile goes to GkhwFileUtil rather than
 * the model.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.ConversationDetailsBean
import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.gk.app.gkhw.bean.GkhwBaseObject
import com.gk.app.gkhw.bean.GkhwFileDeleteBean
import com.gk.app.gkhw.bean.GkhwTrafficCodeBean
import com.gk.app.gkhw.mvp.contract.GkhwMeetingDetailContract
import com.gk.app.gkhw.mvp.model.GkhwMeetingDetailModel
import com.gk.app.gkhw.ui.activity.GkhwMeetingDetailActivity
import com.gk.app.gkhw.ui.activity.GkhwMeetingFileDownloadCallback
import com.gk.app.gkhw.bean.ConventionDataListBean
import com.dorvarex.lib.sdk.utils.GkhwFileUtil
import com.gk.app.gkhw.utils.GkhwErrorHandler
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.base.entity.BasePopEntity

class GkhwMeetingDetailPresenter : BaseMvpPresenter<GkhwMeetingDetailContract.IGkhwMeetingDetailView>() {

    /**
     * One model instance serves every request this presenter issues.
     */
    private val mModel: GkhwMeetingDetailModel = GkhwMeetingDetailModel()

    fun getMeetingDetail(meetingId: String) {
        mView?.showLoading()
        // Calls on the view go through mView?, so they are skipped when no view is set, but toasts
        // and error handling still run.
        mModel.getMeetingDetail(meetingId, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<ConversationDetailsBean>> {
            override fun onSuccess(t: BaseGkfwtcResponse<ConversationDetailsBean>?) {
                mView?.cancelLoadDialog()
                // finishRefresh runs on both the success and failure paths, so a pull-to-refresh
                // always stops, whatever the reply.
                mView?.finishRefresh()
                // A null response makes t?.code null, which falls to the else branch and shows the
                // fallback server-error string.
                when (t?.code) {
                    200 -> {
                        mView?.updateMeetingDetail(t.model)
                    }
                    10001 -> {
                        // Code 10001 sends null to the view instead of a model, and no toast is
                        // shown.
                        mView?.updateMeetingDetail(null)
                    }
                    else -> {
                        MyToastUtil.show(t?.message ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.finishRefresh()
                // isNetWork is ignored here; every failure goes to the shared error handler,
                // unlike countAdmission.
                GkhwErrorHandler.handleGkhwErrorMsg(error)
            }
        }))
    }

    /**
     * Role defaults to "1". Role "0" yields 8 entries, "1" yields 4, "2" yields 7 and "3" yields
     * 5, while any other string yields an empty list.
     */
    fun getPopListData(role: String = "1"): MutableList<BasePopEntity> {
        val list = mutableListOf<BasePopEntity>()
        val ddata = mutableListOf<String>()
        val dicon = mutableListOf<Int>()
        // Each branch adds a title and its icon one after the other, so ddata and dicon stay the
        // same length and index i in one matches index i in the other.
        when (role) {
            "0" -> {
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_edit))
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_pic))
                dicon.add(R.drawable.gkhw_icon_meeting_edit)
                dicon.add(R.drawable.gkhw_icon_meeting_pic)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_check_code))
                dicon.add(R.drawable.gkhw_icon_meeting_code)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_charge))
                dicon.add(R.drawable.gkhw_icon_scan)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_create_meeting))
                dicon.add(R.drawable.gkhw_icon_create_meeting)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_create))
                dicon.add(R.drawable.gkhw_icon_meeting_create)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_attend))
                dicon.add(R.drawable.gkhw_icon_meeting_attend)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_teach))
                dicon.add(R.drawable.gkhw_list_guide)
            }
            "1" -> {
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_create_meeting))
                dicon.add(R.drawable.gkhw_icon_create_meeting)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_create))
                dicon.add(R.drawable.gkhw_icon_meeting_create)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_attend))
                dicon.add(R.drawable.gkhw_icon_meeting_attend)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_teach))
                dicon.add(R.drawable.gkhw_list_guide)
            }
            "2" -> {
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_pic))
                dicon.add(R.drawable.gkhw_icon_meeting_pic)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_check_code))
                dicon.add(R.drawable.gkhw_icon_meeting_code)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_charge))
                dicon.add(R.drawable.gkhw_icon_scan)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_create_meeting))
                dicon.add(R.drawable.gkhw_icon_create_meeting)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_create))
                dicon.add(R.drawable.gkhw_icon_meeting_create)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_attend))
                dicon.add(R.drawable.gkhw_icon_meeting_attend)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_teach))
                dicon.add(R.drawable.gkhw_list_guide)
            }
            "3" -> {
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_charge))
                dicon.add(R.drawable.gkhw_icon_scan)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_create_meeting))
                dicon.add(R.drawable.gkhw_icon_create_meeting)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_create))
                dicon.add(R.drawable.gkhw_icon_meeting_create)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_attend))
                dicon.add(R.drawable.gkhw_icon_meeting_attend)
                ddata.add(BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_teach))
                dicon.add(R.drawable.gkhw_list_guide)
            }
        }
        // Pairs titles and icons by index. For example, with role "3", entry 0 gets the charge
        // title and the scan icon. Adding a title without its icon would break this pairing.
        for (i in ddata.indices) {
            val entity = BasePopEntity()
            entity.res = dicon[i]
            entity.title = ddata[i]
            list.add(entity)
        }
        return list
    }

    /**
     * type is passed unchanged to the model. Only code 200 counts as success; on any other code
     * the response's msg field is shown.
     */
    fun signInCode(conventionId: String, type: String) {
        mView?.showLoading()
        mModel.signInCode(conventionId, type, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkhwBaseObject> {
            override fun onSuccess(t: GkhwBaseObject?) {
                mView?.cancelLoadDialog()
                when (t?.code) {
                    200 -> {
                        MyToastUtil.show("\u7b7e\u5230\u6210\u529f")
                        // If the view is not a GkhwMeetingDetailActivity or its mMeetingId is
                        // null, mId stays empty and the detail is requested with an empty id.
                        var mId = ""
                        if (mView is GkhwMeetingDetailActivity) {
                            mId = (mView as GkhwMeetingDetailActivity).mMeetingId ?: ""
                        }
                        // The reload calls showLoading again, right after the dialog was dismissed
                        // above.
                        getMeetingDetail(mId)
                    }
                    else -> {
                        // GkhwBaseObject carries its text in msg, whereas BaseGkfwtcResponse uses
                        // message.
                        MyToastUtil.show(t?.msg ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                GkhwErrorHandler.handleGkhwErrorMsg(error)
            }
        }))
    }

    /**
     * Downloads a meeting file under its description as the file name; the callback dismisses the
     * loading shown here and opens the file (or shows the failure).
     */
    fun downloadFile(activity: GkhwMeetingDetailActivity, bean: ConventionDataListBean) {
        // Loading is shown on the activity passed in, not through mView;
        // GkhwMeetingFileDownloadCallback receives that same activity.
        activity.showLoading()
        GkhwFileUtil.down(bean.dataUrl, bean.description, GkhwMeetingFileDownloadCallback(activity))
    }

    /**
     * id names the file on the server, and position is only handed back to updateFile on success,
     * so the view knows which list row the reply refers to.
     */
    fun deleteFile(id: String, position: Int) {
        mView?.showLoading()
        mModel.deleteFile(id, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<GkhwFileDeleteBean> {
            override fun onSuccess(t: GkhwFileDeleteBean?) {
                mView?.cancelLoadDialog()
                when (t?.code) {
                    200 -> {
                        // The view is not told about the deletion unless the code is 200.
                        mView?.updateFile(position)
                    }
                    else -> {
                        MyToastUtil.show(t?.msg ?: BaseApplication.getContext().getString(R.string.net_server_broken))
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                GkhwErrorHandler.handleGkhwErrorMsg(error)
            }
        }))
    }

    /**
     * A code 200 response leads to either a success or a failure sign result, depending on
     * typeCode in the model.
     */
    fun postLineCode(conventionId: String, type: String) {
        mView?.showLoading()
        mModel.postLineCode(conventionId, type, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkhwTrafficCodeBean>> {
            override fun onSuccess(t: BaseGkfwtcResponse<GkhwTrafficCodeBean>?) {
                mView?.cancelLoadDialog()
                // A null response goes to the else branch and shows the fixed data-error toast.
                when (t?.code) {
                    200 -> {
                        // If model is null, apply is skipped: no sign result is sent and the
                        // detail is not reloaded, even though the code was 200.
                        t.model?.apply {
                            // Only typeCode "3001" counts as a successful sign-in; any other
                            // value, including null, reports failure with the model's message.
                            if (typeCode == "3001") {
                                //签到成功
                                mView?.signResult(true, t.model?.message ?: "")
                            } else {
                                mView?.signResult(false, t.model?.message ?: "")
                            }
                            // The meeting id is found the same way as in signInCode, and the
                            // detail is reloaded whether or not the sign-in succeeded.
                            var mId = ""
                            if (mView is GkhwMeetingDetailActivity) {
                                mId = (mView as GkhwMeetingDetailActivity).mMeetingId ?: ""
                            }
                            getMeetingDetail(mId)
                        }
                    }
                    // Code 500 reports a failed sign result using the top-level message, not the
                    // model's message.
                    500 -> {
                        mView?.signResult(false, t.message ?: "")
                    }
                    else -> {
                        MyToastUtil.show("\u6570\u636e\u5f02\u5e38")
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                GkhwErrorHandler.handleGkhwErrorMsg(error)
            }
        }))
    }

    /**
     * Unlike the other requests, this one passes conventionId after the observer and uses
     * OnCommonLoadDataListener, which delivers a parsed bean plus a message instead of a raw
     * response code.
     */
    fun countAdmission(conventionId: String) {
        // The empty-id check returns before showLoading, so there is no dialog left to dismiss.
        if (conventionId.isEmpty()) {
            MyToastUtil.show("\u6570\u636e\u5f02\u5e38")
            return
        }
        mView?.showLoading()
        mModel.conventionAdmissionCount(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<GkhwAdmissionCountBean>() {
            override fun onSuccess(bean: GkhwAdmissionCountBean?, msg: String?) {
                mView?.cancelLoadDialog()
                // A null bean counts as a failure: the server message is shown if present,
                // otherwise the fixed data-error toast.
                if (bean == null) {
                    MyToastUtil.show(msg ?: "\u6570\u636e\u5f02\u5e38")
                } else {
                    mView?.countData(bean)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // A connection failure shows a fixed retry toast, while other failures go to the
                // shared error handler.
                if (isNetWork) {
                    MyToastUtil.show("\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5")
                } else {
                    GkhwErrorHandler.handleGkhwErrorMsg(error)
                }
            }
        }), conventionId)
    }
}
