/*
 * Drives a correction check-in screen. init loads the user's correction detail, and other calls
 * fetch a report, look up a check-in coin value by code, submit a report for payment, and cancel a
 * payment. Every request is bound to the fragment's lifecycle, and its result is observed on the
 * main thread. A 200 response passes its data to ComCorCheckInView. Calls that show a loading
 * indicator hide it on both the success path and the error path. A successful cancel runs update,
 * which reloads the report and posts an account-update event on the rx bus.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.wellenor.prison.api.CorrectionApi
import com.wellenor.prison.api.FinanceApi
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.CorrectionDetail
import com.wellenor.prison.bean.info.GetReportData
import com.wellenor.prison.bean.info.PostReportBean
import com.wellenor.prison.bean.info.UnionPay
import com.wellenor.prison.extension.getRequestBody
import com.wellenor.prison.mvp.contract.ComCorCheckInView
import com.wellenor.prison.ui.fragment.ComCorCheckInFragment
import com.wellenor.prison.utils.rxbus.entity.RxBusBean
import com.google.gson.Gson
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

class ComCorCheckInPresenter @Inject constructor(var correctionApi: CorrectionApi, var financeApi: FinanceApi) :
    BasePresenter() {
    /**
     * Needs mView to already be a ComCorCheckInFragment, because getCorDetail casts it for
     * lifecycle binding and the cast throws for any other view.
     */
    fun init() {
        subscribeUpdate()
        getCorDetail()
    }

    fun getCorDetail() {
        // The user name is read from MMKV and becomes an empty string when nothing is stored, so
        // the request is always sent with some value.
        correctionApi.getCorDetail(
            MmkvUtil.getString(
                "gkfwtc",
                "user_user_name", ""
            ) ?: ""
        )
            .bindToLifecycle(mView as ComCorCheckInFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<CorrectionDetail>>(
                context,
                appModel,
                loginModel,
                mView
            ) {
                override fun success(t: BaseResponse<CorrectionDetail>?) {
                    // Only a 200 response with non-null data reaches the view. Any other code
                    // makes no view call from this method.
                    if (t?.code == 200L) {
                        t?.data?.let {
                            (mView as ComCorCheckInView).setCorrectionDetail(it)
                        }

                    }

                }

                // Retries by calling getCorDetail again, which builds a fresh request and a new
                // observer rather than reusing this one.
                override fun reSend() {
                    super.reSend()
                    getCorDetail()
                }

            })
    }

    fun getReport() {
        correctionApi.getReport()
            .bindToLifecycle(mView as ComCorCheckInFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<GetReportData>>(
                context,
                appModel,
                loginModel,
                mView
            ) {
                override fun success(t: BaseResponse<GetReportData>?) {
                    // Same rule as getCorDetail: a 200 response with data goes to
                    // setGetReportData, and nothing else updates the view.
                    if (t?.code == 200L) {
                        t?.data?.let {
                            (mView as ComCorCheckInView).setGetReportData(it)
                        }

                    }

                }

                override fun reSend() {
                    super.reSend()
                    getReport()
                }

            })
    }

    /**
     * Uses plain lambdas instead of PublicObserver, so there is no reSend retry, and any error
     * shows only the generic failure string. The request is subscribed on the io scheduler.
     */
    fun getJurisdictionsByCode(code: String) {
        mView.showLoading()
        correctionApi.getJurisdictionsByCode(code)
            .subscribeOn(Schedulers.io())
            .bindToLifecycle(mView as ComCorCheckInFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.hideLoading()
                // On 200 the data is forwarded as it is. Otherwise the server's msg is shown, or
                // the generic failure string when msg is null.
                if (it.code == 200L) {
                    it?.let {
                        (mView as ComCorCheckInView).setCheckInCoin(it.data)
                    }
                } else {
                    mView.showMessage(it.msg ?: context.getString(R.string.get_data_failure))
                }
            }, {
                mView.hideLoading()
                mView.showMessage(context.getString(R.string.get_data_failure))
            })


    }


    fun payReport(bean: PostReportBean) {
        mView.showLoading()
        // The bean is converted into the request body before the call, so the same bean object is
        // reused if the request is sent again.
        val requestBody = Gson().getRequestBody(bean)
        correctionApi.postReport(requestBody)
            .bindToLifecycle(mView as ComCorCheckInFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<UnionPay>>(
                context,
                appModel,
                loginModel,
                mView
            ) {
                override fun success(t: BaseResponse<UnionPay>?) {
                    mView.hideLoading()
                    // Code 200 sends the UnionPay payload to setPayInfo. Code 505 sends the same
                    // kind of payload to showOrderDialog instead. Any other code, or a null
                    // response, shows the message.
                    when (t?.code) {
                        200L -> {
                            t.data?.let {
                                (mView as ComCorCheckInView).setPayInfo(it)
                            }
                        }
                        505L -> {
                            t.data?.let {
                                (mView as ComCorCheckInView).showOrderDialog(it)
                            }
                        }
                        else -> {
                            mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                        }
                    }

                }

                // Overridden so the loading indicator also clears on failure. Calling super first
                // keeps PublicObserver's own error handling.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }

                override fun reSend() {
                    super.reSend()
                    // The retry resubmits the same bean, so a re-sent report carries an identical
                    // payload.
                    payReport(bean)
                }

            })
    }

    fun cancelReportData(payId: String) {
        mView.showLoading()
        correctionApi.cancelReportData(payId)
            .bindToLifecycle(mView as ComCorCheckInFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<Any>>(
                context,
                appModel,
                loginModel,
                mView
            ) {
                override fun success(t: BaseResponse<Any>?) {
                    mView.hideLoading()
                    if (t?.code == 200L) {
                        mView.showMessage("取消成功")
                        // Runs only after a 200 response, so a failed cancel neither refreshes the
                        // report nor posts the bus event.
                        update()
                    } else {
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                    }

                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }

                override fun reSend() {
                    super.reSend()
                    cancelReportData(payId)
                }

            })
    }

    /**
     * Reloads this screen's report and posts UpdateCorAccount on the rx bus so that subscribers to
     * that event can react. The two steps are independent, so the event is posted without waiting
     * for the report to return.
     */
    fun update() {
        getReport()
        rxBus.post(RxBusBean.UpdateCorAccount())

    }

    fun subscribeUpdate() {
    }

}
