/*
 * Covers the lawyer certification flow: first submission or resubmission of certification data,
 * loading the lawyer's own information, and fetching practice levels and case areas. The two
 * submit methods return the Retrofit Observable itself, already set to run on the io scheduler and
 * deliver on the Android main thread, so nothing is sent until the caller subscribes. The other
 * three subscribe at once through toSubscribeWith with the supplied observer and return the
 * DisposableObserver.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsEnterOneBean
import com.gk.app.srls.bean.SrlsUserMyLsResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class SrlsEnterOneModel {
    /**
     * 获取律师进行认证提交接口
     */
    fun putLawyerEnterData(map: HashMap<String, Any>): Observable<BaseRceResponse<SrlsEnterOneBean>> {
        // The map becomes a JSON body, subscribeOn moves the network call off the main thread, and
        // observeOn brings the BaseRceResponse back to the main thread for UI work.
        return RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
            .getLawyerEnterData(Gson().getRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 重新认证提交接口
     */
    fun postUpdateLawyerEnter(map: HashMap<String, Any>): Observable<BaseRceResponse<SrlsEnterOneBean>> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // Same threading as putLawyerEnterData, but this sends to the update endpoint used when
        // certification is submitted again.
        return creat.postUpdateLawyerEnter(Gson().getRequestBody(map))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取律师进行认证我的信息接口
     */
    fun getLawyerInformation(
        uid: String?,
        observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // uid may be null and is passed on as given; the result goes to a raw-response observer
        // instead of an OnSuccessAndFaultObserver.
        val lawyerInformation = creat.getLawyerInformation(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(lawyerInformation, observer)
    }

    /**
     * 获取律师执业级别接口
     */
    fun getLawyerLevel(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        val lawyerLevel = creat.getLawyerLevel()

        return RetrofitServiceManager.getInstance().toSubscribeWith(lawyerLevel, observer)
    }

    /**
     * 获取律师领域数据接口
     */
    fun getCaseType(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        val caseType = creat.getCaseType()
        return RetrofitServiceManager.getInstance().toSubscribeWith(caseType, observer)
    }
}
