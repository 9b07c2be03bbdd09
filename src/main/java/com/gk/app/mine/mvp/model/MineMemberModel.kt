/*
 * Handles member relations between a parent id and child ids: fetching members, fetching
 * candidates to add, adding several children and removing one. Each method builds a MineApi
 * service through RetrofitServiceManager, subscribes the caller's observer and returns the
 * DisposableObserver. Only addMember builds a JSON body; the others pass their ids straight to the
 * API call.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.MineMemberData
import com.gk.app.mine.mvp.api.MineApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.ArrayList
import java.util.HashMap

class MineMemberModel {

    fun getMember(id: String,
                  onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).getMember(id),
                onGkfwtcWithResponseObserver)
    }

    /**
     * Same shape as getMember, but it calls getAddMember, with id forwarded unchanged.
     */
    fun getAddMember(id: String,
                  onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).getAddMember(id),
                onGkfwtcWithResponseObserver)
    }

    fun addMember(id: String, list: ArrayList<String>,
                   onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // Any-typed values let one map hold both the String id and the list.
        val body = HashMap<String, Any>()
        body["parentId"] = id
        // The list is stored whole; e.g. id "p1" and list ["c1","c2"] give {parentId=p1,
        // childIds=[c1, c2]} before Gson turns the map into the body. An empty list is sent as is.
        body["childIds"] = list

        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).addMember(
                        Gson().getRequestBody(body)),
                onGkfwtcWithResponseObserver)
    }

    /**
     * Both ids go to deleteMember as given, so one call targets one child under one parent.
     */
    fun delete(id: String,childId:String,
                  onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).deleteMember(id,childId),
                onGkfwtcWithResponseObserver)
    }
}
