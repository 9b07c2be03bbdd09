/*
 * Supplies the case-management list: a paged, filtered case list, plus the case-type, delete,
 * getOverCase and detail calls it shares with SrlsCaseDetailModel. Each method hands an SrlsApi
 * endpoint result and the caller's observer to RetrofitServiceManager.toSubscribeWith. It returns
 * the DisposableObserver, which the caller can dispose to stop receiving the result. The class has
 * no fields, so calls are independent.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsAddCaseResult
import com.gk.app.srls.bean.SrlsAjglResult
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.ArrayList

class SrlsCaseManagerListModel {

    /**
     * The five query values are passed positionally in the order form, size, state, keyWord, type.
     * If this order and the SrlsApi signature drift apart, values of the same type swap without a
     * compile error. keyWord and type are non-null Strings, so Kotlin callers cannot pass null.
     * Only this method here uses the raw-response observer.
     */
    fun getAjglList(
        form: Int,
        size: Int,
        state: Int,
        keyWord: String,
        type: String,
        observer: OnGkfwtcWithRawResponseObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getAjglList(form, size, state, keyWord, type),
        observer
    )


    fun getCaseType(
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getCaseType(),
        observer
    )


    fun deleteCase(
        caseId: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .deleteCase(caseId),
        observer
    )

    fun getOverCase(
        caseId: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getOverCase(caseId),
        observer
    )


    fun getCaseDetail(
        caseId: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getCaseDetail(caseId),
        observer
    )
}
