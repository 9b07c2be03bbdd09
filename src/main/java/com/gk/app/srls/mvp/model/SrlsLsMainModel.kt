/*
 * Wraps lawyer-side calls for accepting or rejecting a consultation, and for the check-in list and
 * the check-in action. Each method subscribes one SrlsApi request through
 * RetrofitServiceManager.toSubscribeWith and returns the DisposableObserver. The check-in pair
 * reports to an OnGkfwtcWithRawResponseObserver, while accept/reject uses an
 * OnSuccessAndFaultObserver.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsLsQdListXxResult
import com.gk.app.srls.bean.SrlsLsQdResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class SrlsLsMainModel {

    /**
     * 接单 / 拒单接口
     *
     */
    fun lawyerConsultationVoiceSend(uid: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // Only the consultation uid is sent, so this one call serves both accepting and rejecting.
        val consultationVoiceSend = creat.lawyerConsultationVoiceSend(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(consultationVoiceSend, observer)
    }

    /**
     * 获取律师签到列表
     */
    fun getLsQdList(form: Int, size: Int, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // form and size are forwarded unchanged as the paging arguments, so the caller tracks the
        // position.
        val lsQdList = creat.getLsQdList(form, size)
        return RetrofitServiceManager.getInstance().toSubscribeWith(lsQdList, observer)
    }

    /**
     * 律师签到
     */
    fun setLsQd(uid: String, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        val creat = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java)
        // The check-in sends just the uid, and the raw response goes to the supplied observer.
        val setLsQd = creat.setLsQd(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(setLsQd, observer)
    }
}
