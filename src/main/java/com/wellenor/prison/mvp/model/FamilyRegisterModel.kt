/*
 * Sends the family-registration network calls: fetching a jail's configuration, submitting or
 * updating a registration, uploading a single image file and reading back a registration's
 * details. Each method gets a PrisonApi service from the shared RetrofitServiceManager singleton
 * and turns its input into a request, either a Gson-built JSON body, a multipart part or a plain
 * id. It then hands the resulting Observable and the caller's observer to the manager. Results
 * reach the caller only through that observer. The three contract methods return nothing, while
 * updateFile and getRegInfo return the subscribed DisposableObserver. The class keeps no state
 * between calls.
 */
package com.wellenor.prison.mvp.model

import com.wellenor.prison.api.PrisonApi
import com.wellenor.prison.bean.info.FamilyRegisterDetail
import com.wellenor.prison.bean.info.FamilyRegisterRequest
import com.wellenor.prison.mvp.contract.FamilyRegisterContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.bean.JailConfiguration
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

class FamilyRegisterModel : FamilyRegisterContract.IFamilyRegisterModel {
    override fun getJailConfig(
        jailId: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<JailConfiguration>>
    ) {
        // A PrisonApi service is requested from the manager on every call rather than cached in a
        // field.
        val jailConfig: Observable<Response<BaseGkfwtcResponse<JailConfiguration>>> =
            RetrofitServiceManager.getInstance().creat(PrisonApi::class.java).getJailConfig(jailId)
        // Nothing is returned, so the caller has no handle on this request and learns the outcome
        // only through the observer.
        RetrofitServiceManager.getInstance().toSubscribe(jailConfig, onGkfwtcWithRawResponseObserver)
    }

    override fun familyRegister(
        familyRegisterRequest: FamilyRegisterRequest,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<Any>>
    ) {
        // The request object is turned into a JSON body by the getRequestBody extension on Gson.
        val body = Gson().getRequestBody(familyRegisterRequest)
        val observable: Observable<Response<BaseGkfwtcResponse<Any>>> =
            RetrofitServiceManager.getInstance().creat(PrisonApi::class.java).familyRegister(body)
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }

    override fun familyRegisterUpdate(
        familyRegisterRequest: FamilyRegisterRequest,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<Any>>
    ) {
        // The body is built exactly as in familyRegister, so create and update send the same shape
        // and differ only in endpoint.
        val requestBody = Gson().getRequestBody(familyRegisterRequest)
        val observable: Observable<Response<BaseGkfwtcResponse<Any>>> =
            RetrofitServiceManager.getInstance().creat(PrisonApi::class.java).familyRegisterUpdate(requestBody)
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }

    /**
     * 更新单个文件
     */
    fun updateFile(
        file: File,
        observer: OnGkfwtcWithResponseObserver<PublicUpImgResponse>,
        fileType: String = "PROTECTED"
    ): DisposableObserver<*> {
        // The part is always named "file", keeps the file's own name and is always labelled
        // image/jpeg whatever the file's real format.
        val part = MultipartBody.Part.createFormData(
            "file",
            file.name,
            RequestBody.create(MediaType.parse("image/jpeg"), file))
        val api = RetrofitServiceManager.getInstance().creat(PrisonApi::class.java)
        // fileType travels as a separate form field beside the image, and callers that omit it
        // send "PROTECTED".
        val observable: Observable<Response<PublicUpImgResponse>> =
            api.uploadImg(part, RequestBody.create(MediaType.parse("multipart/form-data"), fileType))
        // Unlike the contract methods, this returns the subscribed observer so the caller can
        // dispose of the upload.
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 查询登记详情
     */
    fun getRegInfo(regId: String, observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyRegisterDetail>>): DisposableObserver<*> {
        // The detail arrives in the observer wrapped in the base response, and the returned
        // observer lets the caller dispose of the query.
        val regInfo: Observable<Response<BaseGkfwtcResponse<FamilyRegisterDetail>>> =
            RetrofitServiceManager.getInstance().creat(PrisonApi::class.java).getRegInfo(regId)
        return RetrofitServiceManager.getInstance().toSubscribeWith(regInfo, observer)
    }
}
