/*
 * Loads a family's meeting history for a MeetingHistoryFragment, either the online list or the
 * MeetingIndeed list, one page of 10 at a time, and sends cancel requests. init reads the saved
 * user into token and familyId, loads page 1 of the chosen list, then subscribes to bus events
 * that reload page 1. Every request is bound to the fragment's lifecycle and delivers its result
 * on the main thread. Page 1 results replace the view's data through setData, and later pages are
 * appended through addData. familyId must be set by init before any load, because the loaders
 * assert it is non-null.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.MeetingHistory
import com.wellenor.prison.extension.toast
import com.wellenor.prison.ui.fragment.MeetingHistoryFragment
import com.wellenor.prison.utils.rxbus.entity.RxBusBean
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class MeetingHistoryPresenter @Inject constructor() : BasePresenter() {

    /**
     * Only cancelRealMeeting reads this, as a guard. It stays null when no user is saved.
     */
    var token: String? = null
    /**
     * Stays null when there is no saved user, no family, or no family id.
     */
    var familyId: Long? = null

    /**
     * A type of 0 selects the online list; any other value selects the MeetingIndeed list. The
     * first load always forces page 1.
     */
    fun init(type: Int) {
        val userInfo = userModel.getUserInfoFromSp()
        token = userInfo?.token
        familyId = userInfo?.families?.id?.toLong()
        getMeetingHistory(type, 1, true)
        subscribeUpdate()
    }

    /**
     * Both subscriptions end with the fragment's lifecycle, and their empty error handlers drop
     * bus errors. Each event forces a reload of page 1 of its own list, whichever type init chose.
     */
    fun subscribeUpdate() {
        rxBus.toFlowable(RxBusBean.MeetingOnline::class.java)
            .bindToLifecycle(mView as MeetingHistoryFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getMeetingOnlineHistory(isForce = true)
            },{})
        rxBus.toFlowable(RxBusBean.MeetingIndeed::class.java)
            .bindToLifecycle(mView as MeetingHistoryFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                getMeetingIndeedHistory(isForce = true)
            },{})
    }

    /**
     * For example, getMeetingHistory(1, 3) loads page 3 of the MeetingIndeed list without forcing
     * a reload.
     */
    fun getMeetingHistory(type: Int = 0, page: Int = 1, isForce : Boolean = false) {
        if (type == 0) {
            getMeetingOnlineHistory(page, isForce)
        } else {
            getMeetingIndeedHistory(page, isForce)
        }
    }

    /**
     * 获取会见纪录
     */
    private fun getMeetingOnlineHistory(page: Int = 1, isForce : Boolean = false) {
        // The page size is fixed at 10. familyId!! throws if init has not set familyId.
        userModel.getMeetingHistory(familyId!!, page, 10, isForce)
            .bindToLifecycle(mView as MeetingHistoryFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<MeetingHistory>>(context,appModel,loginModel,mView) {
                override fun success(t: BaseResponse<MeetingHistory>?) {
                    // A null response or any code other than 200 shows the server's msg, or the
                    // fallback string when msg is null.
                    if (t?.code != 200L) {
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                    } else {
                        // Page 1 replaces the list and ends pull-to-refresh; later pages append
                        // and end load-more. Null data skips the view update, but the indicator is
                        // still hidden.
                        if(page == 1){
                            t.data?.let {
                                mView.setData(it)
                            }
                            (mView as MeetingHistoryFragment).hideRefresh()
                        }else{
                            t.data?.let {
                                (mView as MeetingHistoryFragment).addData(it)
                            }
                            (mView as MeetingHistoryFragment).hideLoadMore()
                        }
                    }
                }

                // Both indicators are hidden because the handler does not track which gesture
                // started the request.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as MeetingHistoryFragment).hideLoadMore()
                    (mView as MeetingHistoryFragment).hideRefresh()
                    (mView as MeetingHistoryFragment).showNetError()
                }

                // Retries with the same page and force flag, so a failed load-more repeats the
                // same page.
                override fun reSend() {
                    super.reSend()
                    getMeetingOnlineHistory(page, isForce)
                }
            })
    }

    /**
     * 获取会见纪录
     */
    private fun getMeetingIndeedHistory(page: Int = 1, isForce : Boolean = false) {
        // Follows the same flow as the online loader, but through the MeetingIndeed endpoint.
        userModel.getMeetingIndeedHistory(familyId!!, page, 10, isForce)
            .bindToLifecycle(mView as MeetingHistoryFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<MeetingHistory>>(context,appModel,loginModel,mView) {
                override fun success(t: BaseResponse<MeetingHistory>?) {
                    if (t?.code != 200L) {
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                    } else {
                        if(page == 1){
                            t.data?.let {
                                mView.setData(it)
                            }
                            (mView as MeetingHistoryFragment).hideRefresh()
                        }else{
                            t.data?.let {
                                (mView as MeetingHistoryFragment).addData(it)
                            }
                            (mView as MeetingHistoryFragment).hideLoadMore()
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as MeetingHistoryFragment).hideLoadMore()
                    (mView as MeetingHistoryFragment).hideRefresh()
                    (mView as MeetingHistoryFragment).showNetError()
                }

                override fun reSend() {
                    super.reSend()
                    getMeetingIndeedHistory(page, isForce)
                }
            })
    }


    /**
     * 取消汇款
     */
    fun cancelRemit(id : Long, cause : String) {
        // The loading view is shown before the request and hidden in both success and onError.
        mView.showLoading()
        userModel.cancelRemit(id, cause)
            .bindToLifecycle(mView as MeetingHistoryFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<Any>>(context,appModel,loginModel,mView) {
                override fun success(t: BaseResponse<Any>?) {
                    mView.hideLoading()
                    if (t?.code != 200L) {
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                    } else {
                        // On success, the fragment marks the item cancelled with the given cause,
                        // and a global CancelMeeting event is posted for other listeners.
                        mView.showMessage(context.getString(R.string.have_canceled))
                        (mView as MeetingHistoryFragment).updateCancelItem(cause)
                        MyEventUtils.post(CommonEvent.CancelMeeting(""))
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as MeetingHistoryFragment).showNetError()
                    mView.hideLoading()
                }

                override fun reSend() {
                    super.reSend()
                    cancelRemit(id, cause)
                }
            })
    }

    /**
     * 真实会见添加取消动作
     */
    fun cancelRealMeeting(visitId : Long, cancelReason : String) {
        // When there is no token, nothing is sent and only a data-error toast appears.
        if (token != null) {
            mView.showLoading()
            userModel.cancelRealMeeting(visitId, cancelReason)
                .bindToLifecycle(mView as MeetingHistoryFragment)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<Any>>(context, appModel, loginModel, mView) {
                    override fun success(t: BaseResponse<Any>?) {
                        mView.hideLoading()
                        // Success is reported with a toast rather than showMessage, and no
                        // CancelMeeting event is posted.
                        if (t?.code == 200L) {
                            context.toast(context.getString(R.string.cancel_real_meeting_success))
                            (mView as MeetingHistoryFragment).updateCancelItem(cancelReason)
                        } else {
                            mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                        }
                    }

                    // Unlike the other handlers, this one shows no network-error view; it only
                    // hides the loading view.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                    }

                    override fun reSend() {
                        super.reSend()
                        cancelRealMeeting(visitId, cancelReason)
                    }
                })
        } else {
            context.toast(context.getString(R.string.data_error))
        }
    }
}
