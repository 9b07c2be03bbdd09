/*
 * Builds PrisonApi requests through the shared RetrofitServiceManager instance and subscribes the
 * caller's observer with toSubscribeWith. It returns the resulting DisposableObserver, which may
 * be null by its type, so the caller can dispose it and stop listening.
 */
package com.wellenor.prison.mvp.model

import com.wellenor.prison.api.PrisonApi
import com.wellenor.prison.bean.info.DoctorHistory
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.DoctorInfo
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.HashMap

class DoctorMainModel {

    fun getDoctorHistory(page: Int,
                         pageSize: Int,
                         observer: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<DoctorHistory>>): DisposableObserver<*>? {
        // The caller's pageSize is sent under the key "rows", so page 2 with pageSize 20 becomes
        // {page=2, rows=20}.
        val map = HashMap<String, Any>()
        map["page"] = page
        map["rows"] = pageSize
        val doctorHistory = RetrofitServiceManager.getInstance()
            .creat(PrisonApi::class.java)
            .getDoctorHistory(map)

        return RetrofitServiceManager.getInstance().toSubscribeWith(doctorHistory, observer)

    }

    /**
     * 获取医生的信息
     */
    fun getDoctorInfo(observer: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<DoctorInfo>>): DisposableObserver<*>? {

        // This request sends no parameters, unlike the paged history call above.
        val doctorInfo = RetrofitServiceManager.getInstance()
            .creat(PrisonApi::class.java)
            .getDoctorInfo()
        return RetrofitServiceManager.getInstance().toSubscribeWith(doctorInfo, observer)
    }
}
