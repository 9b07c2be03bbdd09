/*
 * Sends the institution member requests (list, remove and add) through MineApi. Each method builds
 * the service from RetrofitServiceManager and subscribes the caller's observer. List and add read
 * the institution username from GkLoginUtils at call time, so they act on whichever institution is
 * logged in at that moment. Delete sends only the member id. Each method returns the subscribed
 * DisposableObserver so the caller can dispose of it.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.mine.bean.MineInstitutionalMemberBean
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineInstitutionalMemberContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.ArrayList

/**
 * 机构成员模型层
 */
class MineInstitutionalMemberModel : MineInstitutionalMemberContract.IMineInstitutionalMemberModel {

    /**
     * 请求机构成员列表数据
     * @param onGkfwtcWithResponseObserver 监听
     */
    override fun get(onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // The username is read on every call rather than cached, so the next request picks up a
        // change of logged-in institution.
        val targetUsername = GkLoginUtils.getInstitutionUName()
        return RetrofitServiceManager.getInstance().run {
            // Inside run the receiver is the manager, so creat resolves on it; the response goes
            // to onGkfwtcWithResponseObserver.
            RetrofitServiceManager.getInstance().toSubscribeWith(creat(MineApi::class.java).getInstitutionalMemberList(targetUsername), onGkfwtcWithResponseObserver)
        }
    }

    /**
     * 请求删除机构成员
     * @param id 成员id
     * @param onGkfwtcWithResponseObserver 监听回调
     */
    override fun delete(id: String, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // No username is sent here; the id alone picks the member record to delete.
        return RetrofitServiceManager.getInstance().run {
            RetrofitServiceManager.getInstance()
                .toSubscribeWith(creat(MineApi::class.java).deleteInstitutionalMember(id), onGkfwtcWithResponseObserver)
        }
    }

    /**
     * 添加机构成员
     * @param list 成员数据
     * @param onGkfwtcWithResponseObserver 监听结果回调
     * @return 监听
     *
     */
    override fun addInstitutionalMember(
        list: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        // Values are typed nullable, so the username from GkLoginUtils is stored without a check.
        val body = ArrayMap<String, String?>()
        // Despite its name, list is one String stored under the phone key; e.g. passing "a,b"
        // sends that exact text, with no splitting here.
        body["phone"] = list
        body["targetUsername"] = GkLoginUtils.getInstitutionUName()

        // A new Gson instance turns the map into the request body before the add call is
        // subscribed.
        return RetrofitServiceManager.getInstance().run {
            RetrofitServiceManager.getInstance()
                .toSubscribeWith(creat(MineApi::class.java).addInstitutionalMember(Gson().getRequestBody(body)),
                    onGkfwtcWithResponseObserver)
        }
    }

}
