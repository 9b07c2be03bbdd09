/*
 * Drives three requests about a live session through LiveEndModel: chosen videos, session details
 * and a follow toggle. Each request shows a loading state first and closes the dialog on either
 * outcome. Every success goes to the view's single success method with a number that tells which
 * request it answers: 1 for videos, 2 for details and 3 for the follow toggle. Failures show a
 * toast built by the same rule in all three methods.
 */
package com.gk.app.live.mvp.presenter

import com.gk.app.live.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.live.mvp.bean.LiveDetailData
import com.gk.app.live.mvp.bean.SelectVideosData
import com.gk.app.live.mvp.contract.LiveEndContract
import com.gk.app.live.mvp.model.LiveEndModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication

class LiveEndPresenter : BaseLifecycleMvpPresenter<LiveEndContract.ILiveEndView>() {

    /**
     * One model instance serves every request this presenter makes.
     */
    private val mModel = LiveEndModel()

    /**选择视频
     */
    fun selectVideos(id: String) {
        if (mView != null) {
            mView!!.showLoading()
        }
        // Like detail, this subscription is passed to addDispose, so it ends with the presenter's
        // lifecycle.
        addDispose(mModel.selectVideos(id, OnSuccessAndFaultObserver<SelectVideosData>(
            object : OnLoadDataListener<SelectVideosData> {
                override fun onSuccess(t: SelectVideosData?) {
                    if (mView != null) {
                        mView!!.cancelLoadDialog()
                    }
                    // The view only receives a non-null result while it is attached.
                    if (mView != null && t != null) {
                        // Code 1 tells the view that this result is the selected videos.
                        mView!!.success(1, t)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    if (mView != null) {
                        mView!!.cancelLoadDialog()
                    }
                    // A network failure always shows net_broken. Otherwise the server's error text
                    // is shown, or net_server_broken when that text is null. For example,
                    // isNetWork false with error null gives net_server_broken.
                    MyToastUtil.show(
                        if (isNetWork) BaseApplication.getContext()
                            .getString(R.string.net_broken) else error
                            ?: BaseApplication.getContext()
                            .getString(R.string.net_server_broken)
                    )
                }
            }
        )))

    }

    /**
     * 详情
     */
    fun detail(id: String) {
        if (mView != null) {
            mView!!.showLoading()
        }
        // This listener type is a class rather than an interface, so it is created with (), and
        // its onSuccess also receives a message.
        addDispose(
            mModel.detail(
                id,
                OnSuccessAndFaultObserver<LiveDetailData>(
                    object : OnCommonLoadDataListener<LiveDetailData>() {
                        // The msg argument is ignored, and only a non-null t is passed to the
                        // view, with code 2.
                        override fun onSuccess(t: LiveDetailData?, msg: String?) {
                            if (mView != null) {
                                mView!!.cancelLoadDialog()
                            }

                            if (t != null) {
                                mView!!.success(2, t)
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            if (mView != null) {
                                mView!!.cancelLoadDialog()
                            }
                            // Same message rule as in selectVideos: a network failure shows
                            // net_broken, and any other failure shows the error text or
                            // net_server_broken.
                            MyToastUtil.show(
                                if (isNetWork) BaseApplication.getContext()
                                    .getString(R.string.net_broken) else error
                                    ?: BaseApplication.getContext()
                                        .getString(R.string.net_server_broken)
                            )
                        }
                    },
                ))
        )
    }

    /**添加/取消关注
     */
    fun addOrCancelFans(
        upUsername: String?, username: String?,
        rceUid: String?, fansGkh: String?, headUrl: String?,
        name: String?, isLive: String?, roomid: String?
    ) {
        if (mView != null) {
            mView!!.showLoading()
        }
        // All eight values go to the model as given, nulls included; this method adds no checks.
        mModel.addOrCancelFans(
            upUsername, username, rceUid, fansGkh, headUrl, name, isLive, roomid,
            OnSuccessAndFaultObserver<Any>(object : OnLoadDataListener<Any> {
                override fun onSuccess(t: Any?) {
                    if (mView != null) {
                        mView!!.cancelLoadDialog()
                    }
                    // An empty body still reports the toggle to the view (as Unit) while it is
                    // attached.
                    mView?.success(3, t ?: Unit)
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    if (mView != null) {
                        mView!!.cancelLoadDialog()
                    }
                    // Same message rule as in the other two failure handlers.
                    MyToastUtil.show(
                        if (isNetWork) BaseApplication.getContext()
                            .getString(R.string.net_broken) else error
                            ?: BaseApplication.getContext()
                            .getString(R.string.net_server_broken)
                    )
                }
            })
        )
    }

}
