/*
 * Groups the institution network calls: a media upload, the institution and institution-type
 * lists, creating or updating an institution, and reading one institution's details. Each method
 * gets a Retrofit service from RetrofitServiceManager and returns the DisposableObserver from
 * toSubscribeWith, so results reach the caller through its observer. The upload takes an
 * OnGkfwtcWithResponseObserver and goes through GkfwtcApi; the other five methods use raw-response
 * observers with MineApi. The class keeps no state, so the calls can be made in any order.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.MineInstitutionData
import com.gk.app.mine.bean.MineInstitutionTypeData
import com.gk.app.mine.mvp.api.MineApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MineInstitutionEnterModel {

    fun uploadOssMedia(
        observer: OnGkfwtcWithResponseObserver<*>,
        file: File,
        fileType: String,
    ): DisposableObserver<*> {
        // Builds the same two-part form as MineGZModel.uploadOssMedia: a type field of PUBLIC plus
        // the file under its own name. It omits the first field that the progress variant sends.
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("type", "PUBLIC")
        val body = RequestBody.create(MediaType.parse(fileType), file)
        val fileName = file.name
        builder.addFormDataPart("file", fileName, body)
        val api = RetrofitServiceManager.getInstance().creat(GkfwtcApi::class.java)
        val list: MutableList<MultipartBody.Part> = builder.build().parts()
        val observable = api.uploadOssMedia(list)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun getInstitutionList(
        observer: OnGkfwtcWithRawResponseObserver<*>,
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .getInstitutionList()
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun getInstitutionTypeList(
        observer: OnGkfwtcWithRawResponseObserver<*>,
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .getInstitutionTypeList()
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun postInstitution(
        map: HashMap<String, Any>,
        observer: OnGkfwtcWithRawResponseObserver<*>,
    ): DisposableObserver<*> {
        // The caller's map is sent as given. Unlike MineGZModel's bodies, no targetUsername is
        // added here, so any such field must already be in the map.
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .postInstitution(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun updateInstitution(
        map: HashMap<String, Any>,
        observer: OnGkfwtcWithRawResponseObserver<*>,
    ): DisposableObserver<*> {
        // Same body handling as postInstitution; only the endpoint differs.
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .updateInstitution(Gson().getRequestBody(map))

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    fun getInstitutionDetail(
        id: String, observer: OnGkfwtcWithRawResponseObserver<*>,
    ): DisposableObserver<*> {
        // Calls the same institutionDetail endpoint as MineInstitutionDetailsModel.institution.
        val observable = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .institutionDetail(id)

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }
}
