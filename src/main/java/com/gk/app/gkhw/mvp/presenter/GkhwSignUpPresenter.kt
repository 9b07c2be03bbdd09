/*
 * Drives a convention sign-up screen: it reads the convention id from launch extras, loads the
 * meeting summary, then the user's info, and submits the sign-up form. The chosen sex and pay way
 * are stored here between view events and read back through getters. loadData depends on
 * handleBundleExtras having run first, because it stops with an error while the id is empty. A
 * successful summary load stores the bean and then chains into getInfoData. Every request shows
 * loading and cancels it in both callbacks.
 */
package com.gk.app.gkhw.mvp.presenter

import android.os.Bundle
import com.gk.app.gkhw.annotation.MeetingPayWay
import com.gk.app.gkhw.bean.GkhwGetInfoBean
import com.gk.app.gkhw.bean.GkhwMeetingSummaryBean
import com.gk.app.gkhw.bean.GkhwSignUpBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwSignUpContract
import com.gk.app.gkhw.mvp.model.GkhwSignUpModel
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GkhwSignUpPresenter :
    BaseLifecycleMvpPresenter<GkhwSignUpContract.IGkhwSignUpView>() {

    private var mModel: GkhwSignUpModel = GkhwSignUpModel()

    /**
     * Starts as "", so loadData rejects the call until handleBundleExtras supplies a non-empty id.
     */
    private var mConventionId: String? = ""

    private var mMeetingSummaryBean: GkhwMeetingSummaryBean? = null

    /**
     * Defaults to 0 until unDateSex is called.
     */
    private var mSelectSex: Int = 0
    /**
     * Stays PAY_WAY_NULL until the view calls unDatePayWay.
     */
    private var mSelectPayWay: Int = MeetingPayWay.PAY_WAY_NULL

    fun unDateSex(sex: Int) {
        mSelectSex = sex
    }

    val sex: Int
        get() = mSelectSex

    val meetingBean: GkhwMeetingSummaryBean?
        get() = mMeetingSummaryBean

    /**
     * Throws NullPointerException if handleBundleExtras was given null extras, because the safe
     * call then stores null.
     */
    val conventionId: String
        get() = mConventionId!!

    fun unDatePayWay(way: Int) {
        mSelectPayWay = way
    }

    val payWay: Int
        get() = mSelectPayWay

    fun handleBundleExtras(extras: Bundle?) {
        // A missing key gives the "" default, while null extras give null. loadData rejects both.
        mConventionId = extras?.getString("conventionId", "")
    }

    fun loadData() {
        // The check covers both null and "", so the model call below never runs without an id.
        if (mConventionId.isNullOrEmpty()) {
            mView?.loadDataError("数据异常")
            return
        }
        mView?.showLoading()

        addDispose(
            mModel.getMeetSummaryInfo(OnSuccessAndFaultObserver(
                object :
                    OnCommonLoadDataListener<GkhwMeetingSummaryBean>() {
                    override fun onSuccess(t: GkhwMeetingSummaryBean?, msg: String?) {
                        mView?.cancelLoadDialog()
                        if (t == null) {
                            mView?.loadDataError(msg ?: "数据异常")
                        } else {
                            // The bean is stored before the view is notified, so meetingBean
                            // already returns it inside loadDataResult.
                            mMeetingSummaryBean = t

                            mView?.loadDataResult(mMeetingSummaryBean!!)

                            // User info is fetched only after the summary succeeds, and it shows
                            // its own loading indicator.
                            getInfoData()
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        if (isNetWork) {
                            mView?.loadDataError("网络异常，请重试")
                        } else {
                            // A null server message falls back to the generic network text.
                            mView?.loadDataError(error ?: "网络异常，请重试")
                        }
                    }
                }), mConventionId!!)
        )
    }

    /**
     * The map is passed to the model unchanged. A way of 0 reports signUpSuccess, and any other
     * value reports submitSuccess with the returned bean. This way parameter is separate from the
     * stored mSelectPayWay.
     */
    fun signUp(map: HashMap<String, Any>, way: Int) {
        mView?.showLoading()

        addDispose(
            mModel.postSignUp(
                OnSuccessAndFaultObserver(object :
                    OnCommonLoadDataListener<GkhwSignUpBean>() {
                    override fun onSuccess(t: GkhwSignUpBean?, msg: String?) {
                        mView?.cancelLoadDialog()
                        if (t == null) {
                            mView?.showToastMsg("数据异常")
                        } else {
                            // Null remarks become "", so both view callbacks always receive a
                            // non-null string.
                            var remarks = t.remarks
                            if (remarks == null) {
                                remarks = ""
                            }

                            // A way of 0 reports a plain sign-up success, and any other value goes
                            // to submitSuccess together with the bean.
                            if (way == 0) {
                                mView?.signUpSuccess(remarks)
                            } else {
                                mView?.submitSuccess(remarks, t)
                            }
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        if (isNetWork) {
                            mView?.showToastMsg("网络异常，请重试")
                        } else {
                            mView?.showToastMsg(error ?: "提交失败，请重试")
                        }
                    }
                }), map
            )
        )
    }

    /**
     * Public, so the view can also call it on its own to reload user info.
     */
    fun getInfoData() {
        mView?.showLoading()

        addDispose(
            mModel.getInfoData(OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<GkhwGetInfoBean>() {
                override fun onSuccess(t: GkhwGetInfoBean?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // A null result is ignored and the view gets no callback.
                    if (t != null) {
                        mView?.getInfoDataSuccess(t)
                    }
                }

                // Failure only closes the dialog, with no toast or error callback, so the screen
                // keeps whatever info it already had.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                }
            }))
        )
    }
}
