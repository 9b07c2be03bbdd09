/*
 * Wraps the backend calls used when joining a project: city lookup, image upload, adding owners
 * and reserved users, the joined-project query, branch, plot and retained-role lists, and owner
 * complement fields. Every method but getLawyerCity follows one path: get the GktyApi service from
 * the RetrofitServiceManager singleton, build the request Observable, then pass it with the
 * caller's observer to toSubscribeWith. The returned DisposableObserver is what the caller keeps
 * to dispose of the request. getLawyerCity instead returns the Observable itself with its threads
 * set. The class keeps no state; the institution username is read from GkLoginUtils on each call
 * that sends it.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.lib.model.GkRTCExistProject

import com.gk.app.gkty.bean.GktyRoleJoinCfgsBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyConsumerBean
import com.gk.app.gkty.mvp.bean.GktyConsumerResponse
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.mvp.bean.GktyRetainedRoleBean
import com.gk.app.gkty.mvp.bean.GktySelectCommunityBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class GktyJoinProjectModel {

    /**
     * 根据父级ID查询地址selectname列表,这里的用来获取城市列表
     */
    fun getLawyerCity(pid: Int?): Observable<BaseRceResponse<AddressSelectBean>> {
        // Unlike the other methods, nothing is subscribed here: the request runs on the io
        // scheduler and delivers on the Android main thread only once the caller subscribes, and a
        // null pid is passed to the API as it stands.
        return RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getLawyerCity(pid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 上传图片
     *
     * @param file                              file
     * @param onGkfwtcWithResponseObserver onGkfwtcWithResponseObserver
     * @return DisposableObserver DisposableObserver
     */
    fun uploadImage(
        file: File,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<PublicUpImgResponse>
    ): DisposableObserver<*> {
        // The part goes under the form field name "file" with the file's own name, and it is
        // always labelled image/jpeg whatever the file holds.
        val part = MultipartBody.Part.createFormData(
            "file",
            file.name,
            RequestBody.create(MediaType.parse("image/jpeg"), file)
        )

        // A second text part holding the literal PUBLIC is sent beside the image, typed
        // multipart/form-data.
        val response = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .uploadImage(
                part, RequestBody.create(
                    MediaType.parse("multipart/form-data"), "PUBLIC"
                )
            )
        // Results reach an OnGkfwtcWithResponseObserver, while most methods here take an
        // OnGkfwtcWithRawResponseObserver that receives the whole BaseRceResponse.
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(response, onGkfwtcWithResponseObserver)
    }

    /**
     * 添加业主
     *
     * @param bean                              bean
     * @param onGkfwtcWithResponseObserver onGkfwtcWithResponseObserver
     * @return DisposableObserver DisposableObserver
     */
    fun consumer(
        bean: GktyConsumerBean, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyConsumerResponse>>
    ): DisposableObserver<*> {
        // The caller's bean is changed in place, with any existing targetUsername overwritten.
        // This must come before serialization below, or the body would go out without the
        // username.
        bean.targetUsername = GkLoginUtils.getInstitutionUName()
        // Gson serializes the bean through the getRequestBody extension, so the body reflects the
        // bean's fields as they are at this moment.
        val response = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .consumer(Gson().getRequestBody(bean))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(response, onGkfwtcWithResponseObserver)
    }


    /**
     * 添加预留用户
     *
     * @param userMap                           userMap
     * @param onGkfwtcWithResponseObserver onGkfwtcWithResponseObserver
     * @return DisposableObserver DisposableObserver
     */
    fun addReserveUser(
        userMap: HashMap<String, Any>, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        // Writes into the caller's map, replacing any targetUsername it already held. A map reused
        // by the caller afterwards still carries this value.
        userMap["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val response = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .addReserveUser(Gson().getRequestBody(userMap))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(response, onGkfwtcWithResponseObserver)
    }


    /**
     * 当前用户已经加入的项目
     *
     * @param uid                               uid
     * @param onGkfwtcWithResponseObserver onGkfwtcWithResponseObserver
     * @return DisposableObserver DisposableObserver
     */
    fun userExistProject(
        uid: String, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GkRTCExistProject>>
    ): DisposableObserver<*> {
        // The institution username travels as a separate argument beside uid rather than inside a
        // request body.
        val institutionUName = GkLoginUtils.getInstitutionUName()
        val response = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .userExistProject(uid, institutionUName)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(response, onGkfwtcWithResponseObserver)
    }


    /**
     * 加入组团
     *
     * @param projectUid                        projectUid
     * @param parentUid                         parentUid
     * @param onGkfwtcWithResponseObserver onGkfwtcWithResponseObserver
     * @return DisposableObserver DisposableObserver
     */
    fun getBranchList(
        projectUid: String,
        parentUid: String, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktySelectCommunityBean>>>
    ): DisposableObserver<*> {
        val branchList = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getBranchList(projectUid, parentUid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(branchList, onGkfwtcWithResponseObserver)
    }


    /**
     * 加入组团
     */
    fun getRetainedRoleList(
        projectUid: String, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyRetainedRoleBean>>>
    ): DisposableObserver<*> {
        // Only projectUid is sent; no institution username goes with this request.
        val retainedRoleList = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getRetainedRoleList(projectUid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(retainedRoleList, onGkfwtcWithResponseObserver)
    }

    /**
     * 添加业主补充信息数据保存
     *
     * @param complementBean                    complementBean
     * @param observer                          observer
     * @return DisposableObserver DisposableObserver
     */
    fun saveOpUserInfo(
        complementBean: GktyConsumerBean,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyConsumerResponse>>
    ): DisposableObserver<*>? {
        // As in consumer, targetUsername on complementBean is overwritten before serialization.
        // The return type is declared nullable, so callers have to handle null.
        complementBean.targetUsername = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .saveOpUserInfo(Gson().getRequestBody(complementBean))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    /**
     * 获取业主补充信息列表
     */
    fun getOpUserComplementInfo(
        projectUid: String?,
        roleUid: String?, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyRoleJoinCfgsBean.RoleJoinCfgsData>>>
    ): DisposableObserver<*> {
        // projectUid and roleUid may be null and are forwarded unchanged. The institution username
        // is read at call time and added as a third argument.
        val response = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getOpUserComplementInfo(
                projectUid, roleUid,GkLoginUtils.getInstitutionUName()
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(response, onGkfwtcWithResponseObserver)
    }


    /**
     * 加入组团
     */
    fun getPlotList(
        projectUid: String, parentUid: String, observer: OnSuccessAndFaultObserver<ArrayList<GktyPlotListBean>>
    ): DisposableObserver<*>? {
        // The observer here is an OnSuccessAndFaultObserver typed on the ArrayList itself rather
        // than on a BaseRceResponse. It is the only method in this class using that observer type.
        val plotList = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getPlotList(projectUid, parentUid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(plotList, observer)
    }

}
