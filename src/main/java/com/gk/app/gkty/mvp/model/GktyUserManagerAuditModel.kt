/*
 * Wraps a project's user-management requests as Retrofit calls on GktyApi: listing users for
 * review, deleting, approving, counting by review status, syncing a profile, counting pending
 * items and batch importing. Every method takes the same path. It gets the service from the
 * RetrofitServiceManager singleton, builds the observable, subscribes the caller's observer with
 * toSubscribeWith, and returns the DisposableObserver so the caller can cancel the request. The
 * class keeps no state, so the calls can come in any order. Most requests also send the
 * institution user name from GkLoginUtils as targetUsername.
 */
package com.gk.app.gkty.mvp.model

import android.text.TextUtils
import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.gkty.bean.GktyUserManagerAuditBean
import com.gk.app.gkty.bean.GktyUserManagerStatusBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.HashMap

class GktyUserManagerAuditModel {

    /**
     * 获取审批列表
     */
    fun user(
        from: Int, size: Int, uid: String?, projectUid: String,
        userType: Int?, status: Int?,
        responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyUserManagerAuditBean>>
    ): DisposableObserver<*>? {
        // from and size select the page. uid, userType and status may be null and are passed on
        // unchanged. This call attaches no targetUsername, unlike userDelete, userAuth and
        // userStatus.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .user(from, size, uid, projectUid, userType, status)

        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            responseObserver
        )
    }

    /**
     * 删除用户
     */
    fun userDelete(
        projectUid: String,
        uids: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*>? {
        // uids is one nullable string, not a list, in contrast to importOpUser, which takes
        // List<String>.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .userDelete(
                projectUid, uids,
                targetUsername = GkLoginUtils.getInstitutionUName()
            )

        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            responseObserver
        )
    }

    /**
     * 审批用户
     */
    fun userAuth(
        projectUid: String, uids: String?, status: Int, remarks: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*>? {
        // status carries the approval decision and remarks an optional note; both go out with the
        // same uids string and targetUsername as in userDelete.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .userAuth(
                projectUid, uids, status, remarks
                , targetUsername = GkLoginUtils.getInstitutionUName()
            )

        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            responseObserver
        )
    }

    /**
     * 获取用户审核状态个数
     */
    fun userStatus(
        projectUid: String,
        userType: Int,
        responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyUserManagerStatusBean>>
    ): DisposableObserver<*>? {
        // Asks for the count of users in each review status for one project and userType.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .userStatus(
                projectUid, userType
                , targetUsername = GkLoginUtils.getInstitutionUName()
            )

        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            responseObserver
        )
    }

    /**
     * 用户同步
     */
    fun userSync(
        name: String?, mobile: String?, gkh: String?, portraitBigUrl: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*>? {
        // Only non-empty fields go into the body, because TextUtils.isEmpty is true for both null
        // and "". For example, name = "Li" with mobile = "" and the rest null yields only name and
        // targetUsername.
        val params = HashMap<String, String?>()
        if (!TextUtils.isEmpty(name))
            params["name"] = name
        if (!TextUtils.isEmpty(mobile))
            params["mobile"] = mobile
        if (!TextUtils.isEmpty(gkh))
            params["gkh"] = gkh
        if (!TextUtils.isEmpty(portraitBigUrl))
            params["portraitBigUrl"] = portraitBigUrl
        // Set without a check, after the optional fields, so it is present even when no profile
        // field was given.
        params["targetUsername"] = GkLoginUtils.getInstitutionUName()

        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .userSync(Gson().getRequestBody(params))

        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            responseObserver
        )
    }

    /**
     * 获取待审批个数
     */
    fun getYfNum(
        mProjectType: Int,
        responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Int>>
    ): DisposableObserver<*>? {
        // Calls the GktyApi userStatus overload that takes only the project type, not the one used
        // by userStatus above, and adds no targetUsername.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .userStatus(mProjectType)

        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            responseObserver
        )
    }

    /**
     * 批量导入用户
     */
    fun importOpUser(
        projectUid: String?,
        list: List<String>,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*>? {
        // ArrayMap<String, Any?> lets the uid list and the string fields share one map. The list
        // is stored as a list, not joined into one string.
        val params = ArrayMap<String, Any?>()
        params["userUids"] = list
        params["projectUid"] = projectUid
        params["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .importOpUser(Gson().getRequestBody(params))
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable,
            observer
        )
    }
}
