/*
 * Gathers the service tab's requests: ads, module lists, user shortcuts, lawyer banner,
 * recommended data, call records, family phone sign-in and adding project shortcuts. Most methods
 * build an observable from SplashGkfwtcApi, TableServiceGkfwtcApi or TableTuiJApi and pass it to
 * RetrofitServiceManager's toSubscribe or toSubscribeWith. Only the toSubscribeWith ones return a
 * disposable to the caller. getMineApp returns a bare observable, and getAllApp and getAllApp2
 * build on it to emit a list that is subscribed on the io scheduler and observed on the Android
 * main thread. Several requests add the logged-in institution user name from GkLoginUtils.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import android.util.ArrayMap
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.SplashGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.api.TableServiceGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.api.TableTuiJApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AppAllEntity
import com.dorvarex.lib.config.gkfwtc.mvp.bean.FamilyPhoneRemindData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcShortListResult
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.SrlsCardBean
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * @Description: gksp2  tab 功能模块数据类
 */
class TableServiceGkfwtcModel {

    /**
     * 获取广告图接口
     * */
    fun getAdInfo(
        jailId: Long?,
        typeId: String?,
        adservicesId: String?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // All three ad parameters may be null and are passed through unchanged; nothing is
        // returned, so this request cannot be disposed by the caller.
        val getAd =
            RetrofitServiceManager.getInstance().creat(SplashGkfwtcApi::class.java)
                .getHomeAdInfo(jailId, typeId, adservicesId)
        RetrofitServiceManager.getInstance().toSubscribe(getAd, onGkfwtcWithResponseObserver)
    }

    /**
     * 获取模块列表(tab - 全部 + 功能)   包含 功能\模块 列表
     * */
    fun getMinimalismModuleList(
        appType: String?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        val getApp =
            RetrofitServiceManager.getInstance().creat(TableServiceGkfwtcApi::class.java)
                .getMinimalismModuleList(appType)
        // The caller can keep the returned observer to dispose the module list request.
        return RetrofitServiceManager.getInstance().toSubscribeWith(getApp, onGkfwtcWithResponseObserver)
    }


    //获取所有功能接口
    fun getMineApp(
        isBand: Int,
        hasGyxx : Int,
    ): Observable<BaseGkfwtcResponse<ArrayList<ServiceModuleEntity>>> =
        RetrofitServiceManager.getInstance().creat(TableServiceGkfwtcApi::class.java)
            .getMineApp(isBand,hasGyxx)

    //获取用户快捷方式
    private fun getYfShort(): Observable<BaseRceResponse<ArrayList<GkfwtcShortListResult>>> =
        RetrofitServiceManager.getInstance().creat(TableServiceGkfwtcApi::class.java)
            .getShortApp(GkLoginUtils.getInstitutionUName())


    //快捷方式在前，功能列表在后
    fun getAllApp(isBand: Int, hasGYXX : Int): Observable<ArrayList<ServiceModuleEntity>>{
        // zip emits only after both getMineApp and getYfShort have each emitted a response, and an
        // error from either one ends the zipped stream with that error.
        return Observable.zip(getMineApp(isBand, hasGYXX), getYfShort(),
            object : BiFunction<BaseGkfwtcResponse<ArrayList<ServiceModuleEntity>>, BaseRceResponse<ArrayList<GkfwtcShortListResult>>, ArrayList<ServiceModuleEntity>> {
                override fun apply(
                    t1: BaseGkfwtcResponse<ArrayList<ServiceModuleEntity>>,
                    t2: BaseRceResponse<ArrayList<GkfwtcShortListResult>>
                ): ArrayList<ServiceModuleEntity> {
                    val listResult = mutableListOf<ServiceModuleEntity>()
                    // Shortcuts go first: with 2 shortcuts and 5 modules, the result holds 7
                    // entries, and the 2 shortcut entries are at indices 0 and 1.
                    t2.model.forEach {
                        // Each shortcut is wrapped in a ServiceModuleEntity with zeros and empty
                        // strings in the other fields and the shortcut result as its last
                        // argument.
                        listResult.add(ServiceModuleEntity(0, 0, 0, "", "", "", 0, 0, "", 0, 0, it))
                    }
                    listResult.addAll(t1.model)
                    // The cast holds because Kotlin's mutableListOf builds a java.util.ArrayList
                    // on the JVM.
                    return listResult as ArrayList<ServiceModuleEntity>
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    //只取功能列表，不合并快捷方式
    fun getAllApp2(
        isBand: Int,
        hasGYXX : Int
    ): Observable<ArrayList<ServiceModuleEntity>> = getMineApp(isBand,hasGYXX).map {
        val list = mutableListOf<ServiceModuleEntity>()
        // A failed response or a null model gives an empty list rather than an error, so the
        // subscriber sees onNext with no items instead of onError.
        if(it.isSuccess && it.model != null) list.addAll(it.model)
        list as ArrayList<ServiceModuleEntity>
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun getLawyerBanner(observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>?{
        val getLawyer = RetrofitServiceManager.getInstance().creat(TableServiceGkfwtcApi::class.java)
            .getLawyerBanner()
        // Returns the disposable from toSubscribeWith so the banner request can be cancelled.
        return RetrofitServiceManager.getInstance().toSubscribeWith(getLawyer, observer)
    }

    //教育4级推荐服务
    fun getFxData(onSuccessAndFaultObserver: OnSuccessAndFaultObserver<*>, map: HashMap<String, String>?) {
        // The caller's map is changed in place, and any existing targetUsername key is
        // overwritten; if map is null, no request is built and null goes on to toSubscribe.
        val observable = map?.let {
            it["targetUsername"] = GkLoginUtils.getInstitutionUName()
            RetrofitServiceManager.getInstance()
                    .creat(TableTuiJApi::class.java)
                    .getFxDataList(it)
        }
        RetrofitServiceManager.getInstance().toSubscribe(observable, onSuccessAndFaultObserver)
    }

    fun addProjectShortCut(
            projectUid: String,
            flag: Int,
            observer: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>?{
        val username = GkLoginUtils.getInstitutionUName()
        // Holds the body fields projectUid, flag and the current institution user name as
        // targetUsername, and is passed to the Gson getRequestBody extension.
        val map = ArrayMap<String, Any>()
        map["projectUid"] = projectUid
        map["flag"] = flag
        map["targetUsername"] = username
        val addProject = RetrofitServiceManager.getInstance().creat(TableServiceGkfwtcApi::class.java)
                .addProjectShortCut(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(addProject, observer)
    }

    //获取通话记录
    fun getCallRecord(observer: OnGkfwtcWithRawResponseObserver<*>) {
        // Takes no parameters and returns nothing, so the call record request cannot be disposed
        // here.
        val callRecord =
            RetrofitServiceManager.getInstance().creat(TableTuiJApi::class.java).getCallRecord()
        RetrofitServiceManager.getInstance().toSubscribe(callRecord, observer)
    }

    //亲情号签到
    fun familyPhoneSignIn(uid: String, observer: OnGkfwtcWithRawResponseObserver<*>) {
        // uid is passed straight to familyPhoneSignIn, and the outcome is reported only through
        // the given observer.
        val signIn = RetrofitServiceManager.getInstance().creat(TableTuiJApi::class.java).familyPhoneSignIn(uid)
        RetrofitServiceManager.getInstance().toSubscribe(signIn, observer)
    }
}
