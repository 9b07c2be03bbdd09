/*
 * Sends leave ("away") applications through CorrectionApi and loads monthly statistics, leave
 * lists and application details. Each method casts mView to one screen type, GoOutFragment,
 * StatisticsFragment or GooutDetailActivity, to bind the request to that screen's lifecycle, so it
 * may only be called while that view is attached. Apart from corrApplyfor, each call follows the
 * same path: show loading, request on the io scheduler, deliver on the main thread, then hide
 * loading in both success and onError. A response with code 200 passes non-null data to setData,
 * and any other code shows the server's msg or a generic failure string.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.wellenor.prison.api.CorrectionApi
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.ApplicationDetailData
import com.wellenor.prison.bean.info.AwayApplicationsData
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.CorrApplyforBean
import com.wellenor.prison.bean.info.StatisticsCountsBean
import com.wellenor.prison.bean.info.StatisticsDetialBean
import com.wellenor.prison.bean.info.StatisticsDetialData
import com.wellenor.prison.extension.getRequestBody
import com.wellenor.prison.ui.activity.GooutDetailActivity
import com.wellenor.prison.ui.fragment.GoOutFragment
import com.wellenor.prison.ui.fragment.StatisticsFragment
import com.google.gson.Gson
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

/**
 * The API is supplied through the injected constructor, and the view and the context come from
 * BasePresenter.
 */
class StatisticsPresenter @Inject constructor(val correctionApi: CorrectionApi) : BasePresenter() {

    fun corrApplyfor(bean: CorrApplyforBean){
        // Gson serializes the bean into the request body through the getRequestBody extension.
        val requestBody = Gson().getRequestBody(bean)
        // Unlike the other methods, this one shows no loading indicator and sets no subscribeOn.
        correctionApi.awayApplyfor(requestBody)
            .bindToLifecycle(mView as GoOutFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<String>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<String>?) {
                    if (t?.code == 200L) {
                        // The server's string result is passed straight to the view.
                        t.data?.let { mView.setData(it) }// 成功
                    } else
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))// 获取失败
                }


                // Only calls super and does not send the application again, unlike the retrying
                // presenters.
                override fun reSend() {
                    super.reSend()
                }
            })
    }

    fun statisticsCounts(month:String){
        // Every showLoading here is matched by hideLoading in both success and onError, so the
        // spinner clears on either outcome.
        mView.showLoading()
        correctionApi.statisticsCounts(month)
            .subscribeOn(Schedulers.io())
            .bindToLifecycle(mView as StatisticsFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<StatisticsCountsBean>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<StatisticsCountsBean>?) {
                    mView.hideLoading()
                    // A 200 with null data hides loading but shows nothing.
                    if (t?.code == 200L) {
                        t.data?.let { mView.setData(it) }// 成功
                    } else
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))// 获取失败
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }
            })
    }

    fun statisticsDetials(month:String, type:Int){
        // Uses the same loading, threading and lifecycle pattern as statisticsCounts.
        mView.showLoading()
        correctionApi.statisticsDetials(month,type)
            .subscribeOn(Schedulers.io())
            .bindToLifecycle(mView as StatisticsFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<List<StatisticsDetialBean>>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<List<StatisticsDetialBean>>?) {
                    mView.hideLoading()
                    if (t?.code == 200L) {
                        t.data?.let {
                            // Pairs the list with the requested type, so the view gets both the
                            // rows and the category they belong to.
                            mView.setData(StatisticsDetialData(it, type))
                        }// 成功
                    } else
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))// 获取失败
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }
            })
    }

    fun awayApplications(month:String, rows:Int){
        mView.showLoading()
        // Always asks for page 1, with rows as the page size; for example, rows 20 returns at most
        // the first 20 applications of the month.
        correctionApi.awayApplications(month,1,rows)
            .subscribeOn(Schedulers.io())
            .bindToLifecycle(mView as StatisticsFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<AwayApplicationsData>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<AwayApplicationsData>?) {
                    mView.hideLoading()
                    if (t?.code == 200L) {
                        t.data?.let { mView.setData(it) }// 成功
                    } else
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))// 获取失败
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }
            })
    }

    fun awayApplicationDetail(applicationId:String){
        mView.showLoading()
        // Bound to the detail activity rather than the statistics fragment, so it must only be
        // called from GooutDetailActivity.
        correctionApi.awayApplicationDetail(applicationId)
            .subscribeOn(Schedulers.io())
            .bindToLifecycle(mView as GooutDetailActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<ApplicationDetailData>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<ApplicationDetailData>?) {
                    mView.hideLoading()
                    if (t?.code == 200L) {
                        // Non-null detail data goes to the activity, and a null data field is
                        // silently ignored.
                        t.data?.let { mView.setData(it) }// 成功
                    } else
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))// 获取失败
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Loading is hidden after the base error handling has run.
                    mView.hideLoading()
                }
            })
    }
}
