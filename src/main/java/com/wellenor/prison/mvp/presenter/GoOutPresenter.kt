/*
 * Loads province and city lists for an area picker, forwards a picked area on the shared rxBus,
 * and submits an away application through CorrectionApi. Each request binds to the lifecycle of
 * the fragment that mView is cast to and delivers results on the main thread. The two area
 * requests are also tracked in compositeDisposable so clear() can stop them. The application
 * request relies on lifecycle binding alone.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.wellenor.prison.api.CorrectionApi
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.CorrApplyforBean
import com.wellenor.prison.extension.getRequestBody
import com.wellenor.prison.extension.logE
import com.wellenor.prison.mvp.model.CommonModel
import com.wellenor.prison.ui.fragment.GoOutFragment
import com.wellenor.prison.ui.fragment.AreaListFragment
import com.wellenor.prison.utils.rxbus.entity.RxBusBean
import com.google.gson.Gson
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import okhttp3.RequestBody
import javax.inject.Inject

class GoOutPresenter @Inject constructor(
    val newsModel: CommonModel,
    val correctionApi: CorrectionApi,
) : BasePresenter() {

    /**
     * Holds only the province and city subscriptions. clear() disposes them but leaves the
     * container usable for later calls.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * mView must be a AreaListFragment here, or the cast throws. The request is also added to
     * compositeDisposable so that clear() can cancel it.
     */
    fun getProvinces() {
        newsModel.getProvinces("86")
            .bindToLifecycle(mView as AreaListFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val data = response.body()?.content
                (mView as AreaListFragment).setAreas(data)
            }, {
                // Errors go to showNetError and the log, and setAreas is not called, so the
                // fragment keeps whatever it showed before.
                showNetError(it)
                it.message.toString().logE(this)
            })
            .addTo(compositeDisposable)
    }

    /**
     * Uses the same flow as getProvinces for the children of provinceId. A reply with a null body
     * passes null to setAreas.
     */
    fun getCities(provinceId: String) {
        newsModel.getCities(provinceId)
            .bindToLifecycle(mView as AreaListFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val data = response.body()?.content
                (mView as AreaListFragment).setAreas(data)
            }, {
                showNetError(it)
                it.message.toString().logE(this)
            })
            .addTo(compositeDisposable)
    }

    /**
     * Publishes the chosen area on rxBus for any subscriber. Nothing here waits for a reply.
     */
    fun postAreaItem(item: RxBusBean.AreaContent) {
        rxBus.post(item)
    }

    /**
     * Serialises bean into a request body with Gson. mView must be a GoOutFragment, or the cast
     * throws.
     */
    fun corrApplyfor(bean: CorrApplyforBean) {
        val requestBody: RequestBody = Gson().getRequestBody(bean)
        correctionApi.awayApplyfor(requestBody)
            .bindToLifecycle(mView as GoOutFragment)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<String>>(context, appModel, loginModel, mView) {
                // This handles only the body that reaches success. PublicObserver is built with
                // context, the app and login models and the view.
                override fun success(t: BaseResponse<String>?) {
                    val code = t?.code
                    // The code is compared as a Long. On 200, a null data is skipped. Any other
                    // code shows msg, or the string resource for a failed fetch.
                    if (code == 200L) {
                        t?.data?.let { this@GoOutPresenter.mView.setData(it) }
                    } else {
                        this@GoOutPresenter.mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                    }
                }
            })
    }

    /**
     * Cancels pending province and city requests. A corrApplyfor still in flight is not affected.
     */
    fun clear() {
        compositeDisposable.clear()
    }
}
