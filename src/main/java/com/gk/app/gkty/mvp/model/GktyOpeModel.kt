/*
 * Builds requests to GktyApi for notices, matter lists and details, property repair, complaints
 * and project information, and returns them in one of two forms. Callback-style methods take an
 * OnGkfwtcWithRawResponseObserver and pass the API observable with that observer to
 * RetrofitServiceManager.toSubscribeWith. They return the resulting DisposableObserver so the
 * caller can dispose it later. Observable-style methods add a mapper, subscribe on the io
 * scheduler, observe on the Android main thread and return the chain without subscribing, so the
 * caller starts the request. Most requests also carry the institution user name from GkLoginUtils,
 * which is read when the method is called.
 */
package com.gk.app.gkty.mvp.model

import android.text.TextUtils
import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.gkty.bean.GktyChatRoomBean
import com.gk.app.gkty.bean.GktyImportantNoticeBean
import com.gk.app.gkty.bean.GktyOpeContactList
import com.gk.app.gkty.bean.GktyOpeDetailALLBean
import com.gk.app.gkty.bean.GktyOpeHandleComplainAllBean
import com.gk.app.gkty.bean.GktyOpeListAllBean
import com.gk.app.gkty.bean.GktyOpePropertyRepairAllBean
import com.gk.app.gkty.bean.GktyOpeRemindUserBean
import com.gk.app.gkty.bean.GktyProjectBusinessCard
import com.gk.app.gkty.bean.GktyProjectInfoBean
import com.gk.app.gkty.bean.GktyRepairResponseTimeBean
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.gk.app.gkty.bean.GktyTgRecordBean
import com.gk.app.gkty.bean.GktyTopServiceLevelBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * Has no fields, so instances hold no state and calls do not depend on each other. Every method
 * fetches a fresh GktyApi through RetrofitServiceManager.getInstance().creat and builds its own
 * Gson for request bodies.
 */
class GktyOpeModel {

    // 阅读事项中心的重要通知
    fun readImportantNotice(
        noticeUids: String,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        // noticeUids is sent as the single string the caller gives, without splitting or checking.
        // This is the only request here built on an ArrayMap rather than a HashMap.
        val requestParam = ArrayMap<String, Any>().apply {
            put("noticeUids", noticeUids)
            put("targetUsername", GkLoginUtils.getInstitutionUName())
        }
        // Gson().getRequestBody turns the map into a request body, unlike getOpUser, getOpeList
        // and getTgRecord, which take the raw map.
        val mObservable =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .readImportantNotice(Gson().getRequestBody(requestParam))

        // The returned DisposableObserver comes from toSubscribeWith. Keep it if the request must
        // be cancelled when the screen goes away.
        return RetrofitServiceManager.getInstance().toSubscribeWith(mObservable, observer)
    }

    /**
     * 获取重要通知
     */
    fun getOpImportantNotice(
        projectUid: String, observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyImportantNoticeBean>>>
    ): DisposableObserver<*> {
        // projectUid is non-null here, so it goes through without the empty-string fallback that
        // the nullable variants use.
        val mObservable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getOpImportantNotice(projectUid, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(mObservable, observer)
    }

    /**
     * 获取服务待办数量
     */
    fun getOpBacklogCount(
        projectUid: String, readState: Int, observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Int>>
    ): DisposableObserver<*> {
        // readState goes to the API unchanged; this method neither checks nor maps its value.
        val mObservable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getOpBacklogCount(projectUid, readState, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(mObservable, observer)
    }


    /**
     * 获取物业报修的待开工或进行中的数量
     */
    fun getRepairBacklogCount(
        projectUid: String,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Int>>
    ): DisposableObserver<*> {
        // Same shape as getOpBacklogCount, but without a readState argument.
        val mObservable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getRepairBacklogCount(projectUid, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(mObservable, observer)
    }

    /**
     * 获取运营人资通讯录
     */
    fun getOpContact(
        projectUid: String?, page: Int, size: Int, observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyOpeContactList>>
    ): DisposableObserver<*> {
        // The page number is stored under the key "from" as-is, with no conversion to an offset.
        // For example, page = 2 and size = 20 send from = 2 and size = 20.
        val mRequestMap = HashMap<String, Any>().apply {
            put("from", page)
            put("size", size)
            put("projectUid", projectUid ?: "")
            // userTypeIn is one comma-separated string, and status is fixed at 1. Callers cannot
            // change either filter through this method.
            put("userTypeIn", "1,2,3")
            put("status", 1)
        }
        val mObservable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getOpUser(mRequestMap)
        return RetrofitServiceManager.getInstance().toSubscribeWith(mObservable, observer)
    }

    /**
     * 获取事项中心列表
     */
    fun getOpeList(
        projectUid: String?, projectType: Int, from: Int, size: Int, index: Int
    ): Observable<GktyOpeListAllBean> {
        // getOpeList, getOpeListOther, getOpeNoticeListOther, getOpeSearch and getOpeRemind all
        // call the same getOpeList endpoint. They differ only in the keys they put in this map and
        // in the mapper applied to the result.
        val requestMap =
            HashMap<String, Any>().apply {
                put("projectUid", projectUid ?: "")
                put("from", from)
                put("size", size)
                put("index", index)
                // moduleType is fixed at 0 and index comes from the caller. getOpeListOther does
                // the opposite, with index fixed at 0 and moduleType supplied.
                put("moduleType", 0)
                put("targetUsername", GkLoginUtils.getInstitutionUName())
            }
        // The map is placed before subscribeOn and observeOn. So the mapper runs on the io
        // scheduler, while the subscriber receives the finished GktyOpeListAllBean on the main
        // thread.
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getOpeList(
            requestMap
        ).map(
            OpeListMapper(
                projectType
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取事项中心其他列表
     */
    fun getOpeListOther(
        projectUid: String?, projectType: Int, from: Int, size: Int, moduleType: Int
    ): Observable<GktyOpeListAllBean> {
        // A null projectUid is sent as "", and index is fixed at 0. The result goes through
        // OpeListOtherMapper instead of OpeListMapper.
        val requestMap =
            HashMap<String, Any>().apply {
                put("projectUid", projectUid ?: "")
                put("from", from)
                put("size", size)
                put("index", 0)
                put("moduleType", moduleType)
                put("targetUsername", GkLoginUtils.getInstitutionUName())
            }
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getOpeList(
            requestMap
        ).map(
            OpeListOtherMapper(
                projectType
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取事项中心其他列表 - 通知列表
     */
    fun getOpeNoticeListOther(
        projectUid: String?, projectType: Int, from: Int, size: Int, moduleType: Int, noticeTop: Int
    ): Observable<GktyOpeListAllBean> {
        val requestMap =
            HashMap<String, Any>().apply {
                put("projectUid", projectUid ?: "")
                put("from", from)
                put("size", size)
                put("index", 0)
                put("moduleType", moduleType)
                // noticeTop is the only key that sets this request apart from getOpeListOther; it
                // is passed through unchanged.
                put("noticeTop", noticeTop)
                put("targetUsername", GkLoginUtils.getInstitutionUName())
            }
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getOpeList(
            requestMap
        ).map(
            OpeNoticeListOtherMapper(
                projectType
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取搜索列表
     */
    fun getOpeSearch(
        projectUid: String?, projectType: Int, from: Int, size: Int, keyword: String?
    ): Observable<GktyOpeListAllBean> {
        // This map has no moduleType key. A null keyword is sent as "", so the server receives an
        // empty keyword rather than a missing one.
        val requestMap =
            HashMap<String, Any>().apply {
                put("projectUid", projectUid ?: "")
                put("from", from)
                put("size", size)
                put("index", 0)
                put("keyword", keyword ?: "")
                put("targetUsername", GkLoginUtils.getInstitutionUName())
            }
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getOpeList(
            requestMap
        ).map(
            GktyOpeSearchMapper(
                projectType
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取提醒列表
     */
    fun getOpeRemind(
        projectUid: String?, projectType: Int, from: Int, size: Int
    ): Observable<GktyOpeListAllBean> {
        // index is fixed at 4 and remind at 0, with no moduleType key. Only projectUid and paging
        // come from the caller.
        val requestMap =
            HashMap<String, Any>().apply {
                put("projectUid", projectUid ?: "")
                put("from", from)
                put("size", size)
                put("index", 4)
                put("remind", 0)
                put("targetUsername", GkLoginUtils.getInstitutionUName())
            }
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getOpeList(
            requestMap
        ).map(
            GktyOpeRemindMapper(
                projectType
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取该项目下，所有可提醒用户
     */
    fun getOpeRemindUsers(
        projectUid: String?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyOpeRemindUserBean>>>
    ): DisposableObserver<*> {
        // A null projectUid becomes "", so the endpoint is always called with a non-null path or
        // query value.
        val observable =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getOpeRemindUsers(projectUid ?: "", GkLoginUtils.getInstitutionUName())

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }


    /**
     * 获取小区的服务节点信息
     */
    fun getOpeCommunityTopLevel(
        projectUid: String?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyTopServiceLevelBean>>
    ): DisposableObserver<*> {
        val observable =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getOpeCommunityTopLevel(projectUid ?: "", GkLoginUtils.getInstitutionUName())

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }

    /**
     * 获取子模块信息
     */
    fun getTopSubModule(
        moduleId: Int, projectUid: String?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyServiceModuleEntity>>>
    ): DisposableObserver<*> {
        // moduleId is passed as given; only projectUid gets the "" fallback.
        val observable =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getTopSubModule(
                moduleId,
                projectUid ?: "",
                GkLoginUtils.getInstitutionUName()
            )

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }

    /**
     * 获取项目信息
     */
    fun getOpeGktyProjectInfo(
        projectUid: String?, projectType: String, type: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyProjectInfoBean>>>
    ): DisposableObserver<*> {
        // Unlike the list methods, projectType and type are strings here and go to the API
        // unchanged.
        val observable =
            RetrofitServiceManager.getInstance()
                .creat(GktyApi::class.java)
                .getOpeGktyProjectInfo(projectUid ?: "", projectType, type, GkLoginUtils.getInstitutionUName())

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }

    /**
     * 获取项目名片
     */
    fun getGktyProjectBusinessCard(
        projectUid: String?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyProjectBusinessCard>>
    ): DisposableObserver<*> {
        // Like the other project lookups, this sends the project uid, or "" when it is null,
        // together with the current institution user name.
        val observable =
            RetrofitServiceManager.getInstance()
                .creat(GktyApi::class.java)
                .getGktyProjectBusinessCard(projectUid ?: "", GkLoginUtils.getInstitutionUName())

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }


    /**
     * 获取事项详情
     */
    fun getOpeProcessDetail(
        requestUid: String?, projectType: String
    ): Observable<GktyOpeDetailALLBean> {
        // This uses the same getOpeDetail endpoint and arguments as getOpeDetail below. The only
        // difference is the mapper, GktyOpeModelGetOpeProcessDetailMapper, which receives
        // projectType.
        return RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getOpeDetail(requestUid ?: "", GkLoginUtils.getInstitutionUName())
            .map(GktyOpeModelGetOpeProcessDetailMapper(projectType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * 获取事项详情
     */
    fun getOpeDetail(
        requestUid: String?, projectType: String
    ): Observable<GktyOpeDetailALLBean> {
        // The request matches getOpeProcessDetail; the result is shaped by GktyOpeDetailMapper
        // instead.
        return RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getOpeDetail(requestUid ?: "", GkLoginUtils.getInstitutionUName())
            .map(GktyOpeDetailMapper(projectType))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取事项回复详情
     */
    fun getOpeDetailAnswer(
        requestUid: String?, requestUserUid: String?, from: Int, size: Int
    ): Observable<GktyOpeDetailALLBean> {

        // No institution user name is added. requestUserUid goes in the body and is also handed to
        // DetailAnswerMapper, with "" when it is null.
        val requestMap = HashMap<String, Any>().apply {
            put("requestUid", requestUid ?: "")
            put("requestUserUid", requestUserUid ?: "")
            put("from", from)
            put("size", size)
        }

        return RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getOpeDetailAnswer(Gson().getRequestBody(requestMap))
            .map(
                DetailAnswerMapper(
                    requestUserUid ?: ""
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取事项回复评论
     */
    fun getOpeDetailComment(
        parentUid: String?, requestUserUid: String?, from: Int, size: Int
    ): Observable<GktyOpeDetailALLBean> {
        val requestMap = HashMap<String, Any>().apply {
            put("parentUid", parentUid ?: "")
            put("requestUserUid", requestUserUid ?: "")
            put("from", from)
            put("size", size)
        }

        // DetailCommentMapper is built with size, parentUid, requestUserUid and from. The mapper
        // therefore sees the same paging values that were sent in the request body.
        return RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getOpeDetailComment(Gson().getRequestBody(requestMap))
            .map(
                DetailCommentMapper(
                    size, parentUid ?: "", requestUserUid ?: "", from
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     *  获取物业报修的转派或抄送、审核、评价的记录
     */
    fun getTgRecord(
        requestUid: String?, from: Int, size: Int,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyTgRecordBean>>>
    ): DisposableObserver<*> {

        // This map goes to getTgRecord as-is instead of being converted with getRequestBody, and
        // no institution user name is added.
        val requestBodyMap = HashMap<String, Any>().apply {
            put("requestUid", requestUid ?: "")
            put("from", from)
            put("size", size)
        }

        val mObservable =
            RetrofitServiceManager.getInstance()
                .creat(GktyApi::class.java).getTgRecord(requestBodyMap)
        return RetrofitServiceManager.getInstance().toSubscribeWith(mObservable, observer)
    }


    /**
     * 检查小区是否存在业务群聊
     */
    fun checkChatRoom(
        projectUid: String?,
        moduleName: String?,
        moduleType: Int,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyChatRoomBean>>
    ): DisposableObserver<*> {
        // projectUid and moduleName are passed without the "" fallback, so null reaches the API
        // call as null. No user name is sent.
        val mObservable =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .checkChatRoom(projectUid, moduleName, moduleType)
        return RetrofitServiceManager.getInstance().toSubscribeWith(mObservable, observer)
    }


    /**
     * 查询报修响应时长
     */
    fun getRepairResponseTime(
        projectUid: String?, observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyRepairResponseTimeBean>>
    ): DisposableObserver<*> {
        // projectUid is also passed here without a fallback, while the institution user name is
        // added as in most other calls.
        val mObservable =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getRepairResponseTime(projectUid, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(mObservable, observer)
    }


    /**
     * 查询投诉响应时长
     */
    fun getComplainResponseTime(
        projectUid: String?, observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyRepairResponseTimeBean>>
    ): DisposableObserver<*> {
        val mObservable =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getComplainResponseTime(projectUid, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(mObservable, observer)
    }

    /**
     * 修改 物业报修 响应时长设置
     */
    fun updateRepairResponseTime(
        projectUid: String?, propertyTimeMax: Int, upkeepTimeMax: Int, responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        // Both limits are sent together, so a caller that wants to change only one must still
        // supply the current value of the other.
        val hashMap = HashMap<String, Any>().apply {
            put("projectUid", projectUid ?: "")
            put("propertyTimeMax", propertyTimeMax)
            put("upkeepTimeMax", upkeepTimeMax)
            put("targetUsername", GkLoginUtils.getInstitutionUName())
        }
        val body = Gson().getRequestBody(hashMap)

        val mObservable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .updateRepairResponseTime(body)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(mObservable, responseObserver)
    }

    /**
     * 修改 投诉报修 响应时长设置
     */
    fun updateComplainResponseTime(
        projectUid: String?, propertyTimeMax: Int, responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        // Only propertyTimeMax is sent, under the same key the repair update uses. The endpoint,
        // updateComplainResponseTime, tells the two apart.
        val hashMap = HashMap<String, Any>().apply {
            put("projectUid", projectUid ?: "")
            put("propertyTimeMax", propertyTimeMax)
            put("targetUsername", GkLoginUtils.getInstitutionUName())
        }
        val body = Gson().getRequestBody(hashMap)

        val mObservable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .updateComplainResponseTime(body)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(mObservable, responseObserver)
    }

    // 审核操作
    fun putAudit(
        requestUid: String?,
        auditStatus: Int,
        auditDesc: String?,
        responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        val hashMap = HashMap<String, Any>().apply {
            // TextUtils.isEmpty is true for both null and "", so requestUid and auditDesc are left
            // out of the body when blank rather than sent empty. Passing that check guarantees the
            // value is non-null before !!.
            if (!TextUtils.isEmpty(requestUid)) put("requestUid", requestUid!!)
            put("auditStatus", auditStatus)
            if (!TextUtils.isEmpty(auditDesc)) put("auditDesc", auditDesc!!)
            put("targetUsername", GkLoginUtils.getInstitutionUName())
        }

        // The body is created once all keys are in place. Keys added to hashMap after this line
        // would not be sent.
        val body = Gson().getRequestBody(hashMap)


        val mObservable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .putAudit(body)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(mObservable, responseObserver)
    }


    /**
     * 物业：关注与取消关注项目
     */
    fun setConcernProject(
        projectUid: String?, type: Int, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {

        // type is passed through unchanged; the same call is used for both following and
        // unfollowing a project.
        val observable =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java).setConcernProject(
                projectUid ?: "", type, GkLoginUtils.getInstitutionUName()
            )

        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }


    /**
     * 获取物业报修列表
     */
    fun getPropertyRepairList(
        option: Int, projectUid: String?, from: Int, size: Int
    ): Observable<GktyOpePropertyRepairAllBean> {
        // option is the first argument to getPropertyRepairList and is not changed here.
        // GktyPropertyRepairListMapper runs on the io scheduler before results reach the main
        // thread.
        return RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getPropertyRepairList(
                option, projectUid ?: "", from, size, GkLoginUtils.getInstitutionUName()
            )
            .map(
                GktyPropertyRepairListMapper()
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取投诉处理列表
     */
    fun getHandleComplainList(
        projectUid: String?, from: Int, size: Int
    ): Observable<GktyOpeHandleComplainAllBean> {
        // Same pattern as getPropertyRepairList but with no option argument. Because the request
        // is built when the method is called, the user name is taken at that moment, not when the
        // caller subscribes.
        return RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getHandleComplainList(
                projectUid ?: "", from, size, GkLoginUtils.getInstitutionUName()
            )
            .map(
                GktyOpeHandleComplainMapper()
            ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
