/*
 * Issues the network requests behind the rich-text card features: uploading media, saving,
 * updating and loading rich text, fetching a card title, and deleting items through the
 * opTableDelete, opVoteDelete, opChainsDelete and deleteJob endpoints. Every method creates a
 * service through the RetrofitServiceManager singleton and subscribes the caller's observer. It
 * returns the DisposableObserver from toSubscribeWith, so the caller can cancel the request.
 * Uploads go to GkfwtcApi and every other request goes to MineApi. The class holds no fields, so
 * calls don't depend on each other and can be made in any order.
 */
package com.gk.app.mine.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.mine.bean.MineCardRichBean
import com.gk.app.mine.bean.MineCardTitleData
import com.gk.app.mine.mvp.api.MineApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.GkfwtcOssBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichRemoteBean
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MineRichModel() {

    fun uploadOssMedia(
        observer: OnGkfwtcWithResponseObserver<*>,
        file: File,
        fileType: String
    ): DisposableObserver<*> {
        // A form-type multipart body is built only to get its list of parts. The parts go in the
        // order type, then file, and uploadOssMedia receives that list rather than the built body.
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("type", "PUBLIC")
        // If fileType is not a well-formed media type, MediaType.parse returns null and the file
        // part is sent without a content type.
        builder.addFormDataPart(
            "file",
            file.name,
            RequestBody.create(MediaType.parse(fileType), file)
        )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance()
                    .creat(GkfwtcApi::class.java)
                    .uploadOssMedia(
                        builder.build().parts()
                    ), observer
            )
    }

    fun uploadOssVideoMedia(
        observer: OnGkfwtcWithResponseObserver<*>,
        file: File,
        fileType: String
    ): DisposableObserver<*> {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("type", "PUBLIC")
        // This extra first=true field is the only difference from uploadOssMedia. It sits between
        // type and file, so the parts list becomes type, first, file.
        builder.addFormDataPart("first", "true")
        builder.addFormDataPart(
            "file",
            file.name,
            RequestBody.create(MediaType.parse(fileType), file)
        )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance()
                    .creat(GkfwtcApi::class.java)
                    .uploadOssMedia(
                        builder.build().parts()
                    ), observer
            )
    }

    /**
     * The caller's map is serialized by Gson into the JSON body as it stands. No keys are added
     * here, so the caller must supply every field the save needs.
     */
    fun saveRich(
        observer: OnSuccessAndFaultObserver<*>,
        map: HashMap<String, Any>,
    ): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance()
                    .creat(MineApi::class.java)
                    .postRichText(Gson().getRequestBody(map)),observer)
    }

    /**
     * The body has the same JSON-from-map form as in saveRich but goes to postUpdateRichText. Only
     * the fields the caller puts in the map are sent.
     */
    fun postUpdateRichText(
        observer: OnSuccessAndFaultObserver<*>,
        map: HashMap<String, Any>,
    ): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance()
                    .creat(MineApi::class.java)
                    .postUpdateRichText(Gson().getRequestBody(map)),observer)
    }

    fun getCardTitle(
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        // The title is requested with the fixed key "ele_business_card_intro_title"; no argument
        // from the caller changes it.
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance()
                    .creat(MineApi::class.java)
                    .getCardTitle("ele_business_card_intro_title"),observer)
    }

    fun queryRich(
        uid:String,
        observer: OnSuccessAndFaultObserver<*>,
    ): DisposableObserver<*> {
        // The uid argument is stored under the key "id", not "uid", in the map passed to
        // getRichText.
        val hashMap = HashMap<String,Any>()
        hashMap["id"] = uid
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance()
                    .creat(MineApi::class.java)
                    .getRichText(hashMap),observer)
    }

    /**
     * The HashMap is handed straight to opTableDelete rather than turned into a Gson body. With id
     * "a1" and projectUid "p9", it carries uid=a1, projectUid=p9, operationType=3, projectType=2,
     * and targetUsername from GkLoginUtils.
     */
    fun opTableDelete(id: String,projectUid:String, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {

        val hashMap = HashMap<String, Any>()
        hashMap.clear()
        hashMap["uid"] = id
        hashMap["projectUid"]=projectUid
        hashMap["operationType"] = 3
        hashMap["projectType"] = 2
        hashMap["targetUsername"] = GkLoginUtils.getInstitutionUName()

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance()
                    .creat(MineApi::class.java)
                    .opTableDelete(hashMap), onGkfwtcWithResponseObserver
            )
    }

    //投票删除
    fun opVoteDelete(id: String,projectUid: String, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // Builds the same uid, projectUid, operationType and projectType entries as opTableDelete
        // but adds no targetUsername before calling opVoteDelete.
        val hashMap = HashMap<String, Any>()
        hashMap.clear()
        hashMap["uid"] = id
        hashMap["projectUid"]=projectUid
        hashMap["operationType"] = 3
        hashMap["projectType"] = 2

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance()
                    .creat(MineApi::class.java)
                    .opVoteDelete(hashMap), onGkfwtcWithResponseObserver
            )
    }
    //任务链删除
    fun opChainsDelete(id: String, projectUid: String,onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // Carries the same five entries as opTableDelete, targetUsername included, and differs
        // only in the endpoint it calls, opChainsDelete.
        val hashMap = HashMap<String, Any>()
        hashMap.clear()
        hashMap["uid"] = id
        hashMap["projectUid"] = projectUid
        hashMap["operationType"] = 3
        hashMap["projectType"] = 2
        hashMap["targetUsername"] = GkLoginUtils.getInstitutionUName()
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance()
                    .creat(MineApi::class.java)
                    .opChainsDelete(hashMap), onGkfwtcWithResponseObserver
            )
    }

    fun jobDelete(id: String,  onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // Only the id is passed to deleteJob, with no project fields or user name attached.
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance()
                    .creat(MineApi::class.java)
                    .deleteJob(id), onGkfwtcWithResponseObserver
            )
    }
}
