/*
 * Loads a paged meeting list, cancels an order and looks up payment state through
 * SrlsMeetingWithListModel, then reports each outcome to the attached IMeetingWithListView. Each
 * public method shows the loading indicator, passes a listener-wrapped observer to the model and
 * hands the returned subscription to addDispose. Every callback dismisses the dialog with
 * cancelLoadDialog before doing anything else. Results reach the view through meetingWithList,
 * success or getPayStateSuccess, and errors are shown as toasts.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsCancelResult
import com.gk.app.srls.bean.SrlsHjlbResult
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsMeetingWithListContract
import com.gk.app.srls.mvp.model.SrlsMeetingWithListModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class SrlsMeetingWithListPresenter: BaseLifecycleMvpPresenter<SrlsMeetingWithListContract.IMeetingWithListView>(){

    /**
     * Created eagerly and never reassigned in this class, so the safe calls below only satisfy the
     * nullable type.
     */
    private var mModel: SrlsMeetingWithListModel? = SrlsMeetingWithListModel()


    /**
     * from, size and status go to the model unchanged; from is read again in onSuccess to decide
     * whether an empty page gets a toast.
     */
    fun getMeetingWithList(from: Int, size: Int, status: String) {
        mView?.showLoading()

        addDispose(
            mModel?.getMeetingWithList(
                OnSuccessAndFaultObserver(
                    object : OnCommonLoadDataListener<SrlsHjlbResult>() {
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkMsg(error, isNetWork)

                            // A failed request still delivers an empty list, so the view gets one
                            // meetingWithList call on either path.
                            mView?.meetingWithList(emptyList())
                        }

                        override fun onSuccess(t: SrlsHjlbResult?, msg: String?) {
                            mView?.cancelLoadDialog()


                            // A null result, null data and empty data all take the else branch.
                            if (t?.data?.isNotEmpty() == true) {
                                mView?.meetingWithList(t.data)
                            } else {
                                //非首页时提示没有更多数据
                                if (from > 1) {
                                    MyToastUtil.showNetWorkMsg(msg
                                        ?: "", "暂无更多数据！", false)
                                }
                                mView?.meetingWithList(emptyList())
                            }
                        }
                    })
                , from, size, status)
        )
    }

    /**
     * Uses the raw-response observer, so the listener gets the whole BaseRceResponse and checks
     * code and message itself.
     */
    fun cancelOrder(uid: String) {
        mView?.showLoading()
        addDispose(
            mModel?.cancelOrder(
                uid,
                OnGkfwtcWithRawResponseObserver(
                    object : OnLoadDataListener<BaseRceResponse<SrlsCancelResult?>> {
                        override fun onSuccess(t: BaseRceResponse<SrlsCancelResult?>?) {
                            mView?.cancelLoadDialog()

                            if (t == null) {
                                MyToastUtil.show("数据异常，请重试")
                                return
                            }

                            // Only code 10000 counts as a cancelled order; any other code shows
                            // the server message, or a generic fallback when message is null.
                            if (t.code == 10000) {
                                //取消成功
                                mView?.success()
                            } else {
                                //取消失败
                                if (t.message != null) {
                                    MyToastUtil.show(t.message)
                                } else {
                                    MyToastUtil.show("数据错误")
                                }
                            }
                        }

                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            // Null or blank error text falls back to a fixed network-error toast.
                            if (error.isNullOrBlank()) {
                                MyToastUtil.show("网络异常")
                            } else {
                                MyToastUtil.show(error)
                            }
                        }
                    }
                )
            )
        )
    }

    /**
     * The same consult_uid is passed back with the result, so the view can match the pay state to
     * the item it asked about.
     */
    fun getPayState(consult_uid: String) {
        mView?.showLoading()
        addDispose(
            mModel?.getPayState(
                consult_uid,
                OnSuccessAndFaultObserver(
                    object : OnCommonLoadDataListener<SrlsPayStateBeanResult?>() {
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.cancelLoadDialog()
                            MyToastUtil.showNetWorkMsg(error, isNetWork)
                        }

                        override fun onSuccess(t: SrlsPayStateBeanResult?, msg: String?) {
                            mView?.cancelLoadDialog()
                            // A null payload shows a retry toast and skips getPayStateSuccess.
                            if (t != null) {
                                mView?.getPayStateSuccess(t, consult_uid)
                            } else {
                                MyToastUtil.show("数据异常，请重试")
                            }
                        }

                    }
                )
            )
        )
    }

}
