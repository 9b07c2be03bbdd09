/*
 * Loads a case's detail, deletes a case file and adds one, using the same SrlsApi endpoints as the
 * matching SrlsCaseDetailModel methods. No state is kept. Each call resolves SrlsApi through
 * RetrofitServiceManager, subscribes the given OnSuccessAndFaultObserver with toSubscribeWith, and
 * returns the DisposableObserver. The outcome is delivered only to that observer.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsAddCaseResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.HashMap

class SrlsCaseFileModel {

    fun getCaseDetail(
        caseId: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getCaseDetail(caseId),
        observer
    )

    fun deleteCaseFile(
        caseFileId: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .deleteCaseFile(caseFileId),
        observer
    )


    /**
     * The map is turned into a request body by a new Gson, while the other two methods send a bare
     * id string.
     */
    fun addCaseFile(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .addCaseFile(Gson().getRequestBody(map)),
        observer
    )


}
