/*
 * Sends single requests that collect or uncollect, set or clear classic state, like or unlike, pin
 * or unpin, set a best comment, delete a question and record an applet link. Each method builds
 * one GktyApi call and returns the DisposableObserver from RetrofitServiceManager.toSubscribeWith,
 * and the caller's observer receives the raw BaseRceResponse. Depending on the method, the data
 * goes as a Gson JSON body, as a plain map or as separate arguments. Only some of the calls add
 * targetUsername from GkLoginUtils.getInstitutionUName().
 */
package com.gk.app.gkty.mvp.model

import android.text.TextUtils
import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class GktyOpeCommonModel {

    // 收藏与取消收藏
    fun postOpeCollect(projectUid: String?, requestUid: String?, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>): DisposableObserver<*> {
        // The ArrayMap accepts the nullable ids without checks, and the whole map is serialized by
        // Gson into the request body.
        val map = ArrayMap<String, Any?>()
        map["projectUid"] = projectUid
        map["requestUid"] = requestUid
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance().creat(
            GktyApi::class.java
        ).postOpeCollect(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            onGkfwtcWithResponseObserver
        )
    }

    // 设为精华或取消精华
    fun putOpeClassic(uid: String?, state: Int, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Int>>): DisposableObserver<*> {
        // A null uid is replaced with "" before the call; state and the username are passed
        // through unchanged.
        val observable = RetrofitServiceManager.getInstance().creat(
            GktyApi::class.java
        ).putOpeClassic(uid ?: "", state, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            onGkfwtcWithResponseObserver
        )
    }

    // 点赞或取消点赞
    fun putOpeLike(uid: String?, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Int>>): DisposableObserver<*> {
        // Unlike putOpeClassic, no state is sent here, only the uid (null becomes "") and
        // targetUsername.
        val observable = RetrofitServiceManager.getInstance().creat(
            GktyApi::class.java
        ).putOpeLike(uid ?: "", GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            onGkfwtcWithResponseObserver
        )
    }

    // 置顶与取消置顶
    fun putOpeTop(questionUid: String?, source: Int, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Int>>): DisposableObserver<*> {
        // No targetUsername is sent with this call; source is passed as given and a null
        // questionUid becomes "".
        val observable = RetrofitServiceManager.getInstance().creat(
            GktyApi::class.java
        ).putOpeTop(questionUid ?: "", source)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            onGkfwtcWithResponseObserver
        )
    }

    // 设为最佳答案
    fun putSetOptimum(commentUid: String, flag: Int, mRequestUid: String, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>): DisposableObserver<*> {
        // The arguments reach the API in a different order from the parameters: commentUid first,
        // then mRequestUid, then flag.
        val observable = RetrofitServiceManager.getInstance().creat(
            GktyApi::class.java
        ).putSetOptimum(commentUid, mRequestUid, flag)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, onGkfwtcWithResponseObserver)

    }

    // 删除问题
    fun deleteOpeQuestion(id: Int, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>): DisposableObserver<*> {
        // Only the numeric id is sent, and the observer gets an untyped BaseRceResponse<Any>.
        val observable = RetrofitServiceManager.getInstance().creat(
            GktyApi::class.java
        ).deleteOpeQuestion(id)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            onGkfwtcWithResponseObserver
        )
    }

    /**
     * 上报人员与小程序的关联记录
     */
    fun postOpeAppletRecord(appletId: String?, requestUid: String?, commentUid: String?,
                            projectType: Int, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Boolean>>): DisposableObserver<*> {
        val map = HashMap<String, Any>()
        // TextUtils.isEmpty is true for both null and "", so each id is added only when it has
        // text, and the !! below can never meet null. Example: appletId "a1", requestUid null and
        // commentUid "" give a map holding only appletId, projectType and targetUsername.
        if (!TextUtils.isEmpty(appletId)) {
            map["appletId"] = appletId!!
        }
        if (!TextUtils.isEmpty(requestUid)) {
            map["requestUid"] = requestUid!!
        }
        if (!TextUtils.isEmpty(commentUid)) {
            map["commentUid"] = commentUid!!
        }
        map["projectType"] = projectType
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        // The map goes to opUserAppletRecord as it is, not as a JSON request body.
        val observable = RetrofitServiceManager.getInstance().creat(
            GktyApi::class.java
        ).opUserAppletRecord(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            onGkfwtcWithResponseObserver
        )
    }

}
