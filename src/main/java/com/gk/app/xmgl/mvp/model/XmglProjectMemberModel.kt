/*
 * Wraps four project-member calls on XmglApi: a paged, keyword-filtered member list, and three
 * edits that change a member's type, remove a member or add members. The list call passes its
 * values as separate arguments, while each edit first packs its values into a HashMap that
 * Gson().getRequestBody turns into the request body. Every method hands the resulting observable
 * and the caller's observer to toSubscribeWith and returns the DisposableObserver, so cancelling
 * the call is up to the caller.
 */
package com.gk.app.xmgl.mvp.model

import com.gk.app.xmgl.mvp.api.XmglApi
import com.gk.app.xmgl.mvp.bean.GetMemberListBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.HashMap

class XmglProjectMemberModel {
    /**
     * hideUserType defaults to null so callers can leave it out, while XmglTaskPrincipalModel
     * always sends 3 in this position.
     */
    fun getMemberList(projectUid: String?, keyword: String?, from: Int?, size: Int?,hideUserType:Int?=null,
                      responseObserver: OnGkfwtcWithRawResponseObserver<*>):
            DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).getMemberList(
                projectUid,
                keyword,
                from,
                size,
                hideUserType
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    fun setUserType(projectUid: String?, userUid: String?,userType:Int?, responseObserver: OnGkfwtcWithRawResponseObserver<*>):
            DisposableObserver<*> {
        // The map keys become the field names of the body, so they must match the names the server
        // reads.
        val map = HashMap<String, Any?>()
        map["projectUid"] = projectUid
        map["userUid"] = userUid
        map["userType"] = userType
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).setUserType(
                Gson().getRequestBody(map)
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    fun deleteUser(projectUid: String?, userUid: String?,  responseObserver: OnGkfwtcWithRawResponseObserver<*>):
            DisposableObserver<*> {
        val map = HashMap<String?, Any?>()
        map["projectUid"] = projectUid
        map["userUid"] = userUid
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).deleteUser(
            Gson().getRequestBody(map)
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    fun addUser(projectUid: String?, rceUids: List<String>?,  responseObserver: OnGkfwtcWithRawResponseObserver<*>):
            DisposableObserver<*> {
        val map = HashMap<String, Any?>()
        map["projectUid"] = projectUid
        // rceUids goes into the map as the whole list, not joined into a string, so a null list is
        // stored as null.
        map["rceUids"] = rceUids
        val observable = RetrofitServiceManager.getInstance().creat(XmglApi::class.java).addUser(
                Gson().getRequestBody(map)
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
}
