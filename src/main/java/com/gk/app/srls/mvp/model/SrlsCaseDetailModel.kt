/*
 * Covers reading, creating, editing and deleting a case, along with its files and parties, against
 * SrlsApi. Each method resolves SrlsApi through the RetrofitServiceManager singleton and calls one
 * endpoint. It then subscribes the caller's observer with toSubscribeWith and returns the
 * DisposableObserver for disposal. No state is kept between calls. Map-based calls serialize their
 * map with a new Gson each time.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsAddCaseResult
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.mvp.api.SrlsApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.ArrayList
import java.util.HashMap

class SrlsCaseDetailModel {

    /**
     * Takes no arguments. SrlsCaseManagerListModel fetches the case-type list through the same
     * endpoint.
     */
    fun getCaseType(
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getCaseType(),
        observer
    )

    /**
     * addNewCase and updateCase take the raw-response observer type, unlike the other methods
     * here, which take OnSuccessAndFaultObserver.
     */
    fun addNewCase(
        map: HashMap<String, Any>,
        observer: OnGkfwtcWithRawResponseObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .addNewCase(Gson().getRequestBody(map)),
        observer
    )

    fun updateCase(
        map: HashMap<String, Any>,
        observer: OnGkfwtcWithRawResponseObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .updateCase(Gson().getRequestBody(map)),
        observer
    )

    /**
     * Sends the file data as a Gson request body. SrlsCaseFileModel makes the same call.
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


    /**
     * Each of the three delete methods sends only a single identifier string: a case id, a
     * case-file id or a party uid.
     */
    fun deleteCase(
        caseId: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .deleteCase(caseId),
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
     * partyUid goes straight to deleteCaseParties, and this model does not check that it is
     * non-empty.
     */
    fun deleteCaseParties(
        partyUid: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .deleteCaseParties(partyUid),
        observer
    )

    /**
     * getCaseDetail and getOverCase both take the case id and differ only in the SrlsApi endpoint
     * they call.
     */
    fun getCaseDetail(
        caseId: String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> = RetrofitServiceManager.getInstance().toSubscribeWith(
        RetrofitServiceManager.getInstance()
            .creat(SrlsApi::class.java)
            .getCaseDetail(caseId),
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


}
