/*
 * Sends the personal-center requests to the server and passes each reply to an observer the caller
 * supplies. Each method gets a MainGkfwtcApi or TableMineGkfwtcApi proxy from the
 * RetrofitServiceManager singleton and calls one endpoint. It then subscribes the caller's
 * observer through that manager. Most methods return the DisposableObserver from toSubscribeWith
 * so the caller can dispose it; uploadImage returns nothing. The class holds no state, so calls
 * can come in any order. Many requests also carry the name GkLoginUtils.getInstitutionUName()
 * returns at call time.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.lib.CacheTask

import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.api.TableMineGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.BillBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CheckIdentityBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkIpInfo
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.HomePageInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.IsCheckFriendsBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import com.dorvarex.lib.sdk.utils.GkUtils

import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

import java.io.File
import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response

class PersonalCenterModel {

    /**
     * Both username and rceId are forwarded as given and may be null; unlike most queries here, no
     * institution user name is added.
     */
    fun homePageInfo(
        username: String?, rceId: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).homePageInfo(username, rceId);
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    /**
     * Takes no user argument: the status asked for belongs to whatever name
     * GkLoginUtils.getInstitutionUName() returns when this runs.
     */
    fun queryUserStatus(
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).queryUserStatus(GkLoginUtils.getInstitutionUName());
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }


    /**
     * Puts the seven caller fields plus targetUsername into one map that becomes the request body;
     * status is forwarded unchanged, so which action the server takes is not decided here.
     */
    fun saveOrDel(
        followed:String?,
        followedGkNumber:String?,
        followedNickname:String?,
        gkNumber:String?,
        nickname:String?,
        status:Int?,
        username:String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // The map keys are the body's field names, so renaming a key changes what the server
        // receives even if the parameter names stay the same.
        val  map = ArrayMap<String,Any?>();
        map["followed"]=followed;
        map["followedGkNumber"]=followedGkNumber
        map["followedNickname"]=followedNickname
        map["gkNumber"]=gkNumber
        map["nickname"]=nickname
        map["status"]=status
        map["username"]=username
        // targetUsername never comes from the caller; it is read from GkLoginUtils on every call.
        map["targetUsername"]=GkLoginUtils.getInstitutionUName();
        // A new Gson is created per call and handed to getRequestBody together with the map.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).saveOrDel(getRequestBody(Gson(), map));
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    /**
     * username must be non-null, while viewOther may be null; both are forwarded with the
     * institution user name as a third argument.
     */
    fun electronicCardList(
        username:String,
        viewOther:Int?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).electronicCardList(username,viewOther,GkLoginUtils.getInstitutionUName());
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    fun getListByUserName(
        username:String,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // Same shape as electronicCardList: the caller's username plus the institution user name,
        // with no body.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).getListByUserName(username,GkLoginUtils.getInstitutionUName());
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    fun invoiceTitleGetListByUserName(
        username:String,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // Forwards the caller's username and the institution user name; no body is built.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).invoiceTitleGetListByUserName(username,GkLoginUtils.getInstitutionUName());
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    /**
     * Builds a two-part multipart upload: the file under the field name "file" and a fixed text
     * part.
     */
    fun uploadImage(
        file: File, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // The part is always labelled image/jpeg, whatever format the file really has; OkHttp
        // reads the file only when the request body is written, not at this line.
        val requestFile = RequestBody.create(MediaType.parse("image/jpeg"), file)
        // The file's own name, not its path, is sent as the upload filename.
        val param = MultipartBody.Part.createFormData("file", file.name, requestFile)
        // The second part always carries the text PUBLIC.
        val description = RequestBody.create(MediaType.parse("multipart/form-data"), "PUBLIC")
        val observable: Observable<Response<PublicUpImgResponse>?>? = RetrofitServiceManager.getInstance()
            .creat(TableMineGkfwtcApi::class.java)
            .uploadImage(param, description)
        // Uses toSubscribe instead of toSubscribeWith, so no DisposableObserver comes back to the
        // caller.
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }

    /**
     * 判断是否是好友
     */
    fun isCheckFriends(
        username:String,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // Only the given username is sent; no institution user name is added to this check.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).isCheckFriends(username);
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    /**
     * 获取公告等未读数
     */
    fun noticenum(
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // The counts are requested for the current institution user name, read at call time.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).noticenum(GkLoginUtils.getInstitutionUName());
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    /**
     * 获取ip段
     */
    fun getIpInfo(
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>?{
        // Takes no arguments, and its observer is an OnSuccessAndFaultObserver rather than the
        // raw-response observer used by most methods.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).getIpInfo();
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer);
    }

    /**
     * 查询用户是否实名认证
     */
    fun checkIdentity(
        username:String,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).checkIdentity(username);
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    /**
     * 判断是否有访问权限
     */
    fun permissionCheck(
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // Sends no parameters at all, so the request identifies the user only by whatever the
        // network layer attaches.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).permissionCheck();
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    /**
     * 获取登H5的Token
     */
    fun getH5Token(
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>?{

        // Every field is read from the "gkfwtc" MMKV store with an empty-string default, so a
        // missing key is sent as "" rather than null.
        val gkId = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        val nickName = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        var gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        // Only the gkh value gets special handling: if it is empty it is sent as "000000", and a
        // non-empty value is sent unchanged.
        if (gkh.isEmpty()) {
            gkh = "000000"
        }
        val avatar = MmkvUtil.getString("gkfwtc", "user_avatar", "")
        val phone= MmkvUtil.getString("gkfwtc", "user_phone_number", "")

        val  map = ArrayMap<String,Any?>();
        map["gkId"]=gkId
        map["gkh"]=gkh
        map["nickname"]=nickName
        map["phone"]=phone
        // rceUid comes from the CacheTask singleton, not from MMKV like the other fields.
        map["rceUid"]=CacheTask.getInstance().userId
        // The stored avatar goes through GkUtils.getAvater first, so the raw stored string is not
        // what gets sent.
        map["avatar"]= GkUtils.getAvater(avatar)

        // The request goes to the loginMall endpoint, and its reply reaches the
        // OnSuccessAndFaultObserver.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).loginMall(getRequestBody(Gson(), map));
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer);
    }

    /**
     * 删除电子卡
     */
    fun deleteCard(
        id:String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // The card id is forwarded as given; the parameter is named like the plain observer, but
        // its type is the raw-response one.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).deleteECard(id);
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver);
    }

    /**
     * 判断个人中心绑定信息是否有更改
     */
    fun getChangeInfo(
        username:String,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).getChangeInfo(username);
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    /**
     * 修改卡的默认状态
     */
    fun setCardStatus(
        id:String?,
        status:Int,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // The caller's id goes into the body under the key cardId, and status is a non-null Int.
        val  map = ArrayMap<String,Any?>();
        map["cardId"]=id;
        map["status"]=status
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).setCardStatus(getRequestBody(Gson(), map));
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    /**
     * 查询是否弹出引到授权
     */
    fun getPopShow(
        id:String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // id may be null and is forwarded unchanged; this method does no checking of it.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).getPopShow(id);
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    /**
     * 获取所有用户
     */
    fun getOrganization(
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // Takes no filter and calls getUsersAll, so the reply's size depends only on the server.
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).getUsersAll();
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }

    /**
     * 黑名单
     */
    fun blacklist(
        blacklisted:String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        // The body holds a single field, blacklisted, which may be null.
        val  map = ArrayMap<String,Any?>();
        map["blacklisted"]=blacklisted;
        val observable = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).blacklist(getRequestBody(Gson(), map));
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, responseObserver);
    }
}
