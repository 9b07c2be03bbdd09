/*
 * Issues the network calls for a user's paper cards: loading the list, deleting a card by id,
 * saving a new card from a photo value, and uploading an image file. Each method creates a MineApi
 * service through the RetrofitServiceManager singleton and subscribes the caller's observer to the
 * request. Every method returns the DisposableObserver from toSubscribeWith, so the caller can
 * cancel the request. The class holds no fields, so each call builds its request from its
 * arguments and from values read at call time.
 */
package com.gk.app.mine.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.mine.bean.PaperCardBean
import com.gk.app.mine.bean.PublicUpImgResponse
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MinePaperCardContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.io.File
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MinePaperCardListModel : MinePaperCardContract.IMinePaperCardModel {
    override fun get(onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // The login name is read from the MMKV store "gkfwtc" under "user_user_name" on every
        // call. If nothing is stored there, the empty default is sent as the login argument.
        val login = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                .paperCardList(login,GkLoginUtils.getInstitutionUName()),
            onGkfwtcWithResponseObserver
        );
    }

    override fun delete(id:String,onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                .paperCardDelete(id),
            onGkfwtcWithResponseObserver
        );
    }

    override fun add(cardPhoto:String,onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // Gson turns this map into the JSON body, e.g. {"cardPhoto": <cardPhoto>,
        // "targetUsername": <institution user name>}. The card is filed under the institution user
        // name from GkLoginUtils, not under the MMKV login that get reads.
        val hashMap = HashMap<String,Any>()
        hashMap["cardPhoto"] = cardPhoto
        hashMap["targetUsername"] = GkLoginUtils.getInstitutionUName()
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                .paperCardSave(Gson().getRequestBody(hashMap)),
            onGkfwtcWithResponseObserver
        );
    }
    fun updateFile(
        observer: OnGkfwtcWithResponseObserver<*>,
        file: File
    ): DisposableObserver<*> {

        // The file is sent as a multipart part named "file" with its own file name and a fixed
        // image/jpeg type, whatever its real format.
        val requestFile = MultipartBody.Part.createFormData(
            "file",
            file.name,
            RequestBody.create(MediaType.parse("image/jpeg"), file)
        )

        // A second body holding the text "PUBLIC", typed multipart/form-data, is passed to
        // uploadImage next to the file part.
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).uploadImage(
                    requestFile,
                    RequestBody.create(MediaType.parse("multipart/form-data"), "PUBLIC")
                ), observer
            )
    }
}
