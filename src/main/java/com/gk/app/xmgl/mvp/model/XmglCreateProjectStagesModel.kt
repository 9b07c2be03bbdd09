package com.gk.app.xmgl.mvp.model

import com.gk.app.xmgl.mvp.api.XmglApi
import com.gk.app.xmgl.mvp.bean.GetStageListBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

/**
 * 项目阶段model
 */
class XmglCreateProjectStagesModel {

    /**
    创建阶段
    parentUid	true	string	父阶段uid，开始新阶段没有父阶段，传空    例如：farebetw_parentUid
    projectUid	true	string	项目uid    例如：farebetw_projectUid
    name	true	string	阶段名称    例如：farebetw_name
    sort	true	integer	序号    例如：farebetw_sort
     */
    fun addStage(projectUid: String?, parentUid: String?, name: String, sort: Int?, responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        // Null projectUid, parentUid or sort stay in the map as keys with null values; Gson drops
        // null fields by default, so the body then omits them.
        val map = HashMap<String,Any?>()
        map["projectUid"] = projectUid
        map["parentUid"] = parentUid
        map["name"] = name
        map["sort"] = sort


        // A fresh Gson and service proxy are built on every call; nothing is cached between
        // requests.
        val observable = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .addStage(Gson().getRequestBody(map))
        // The returned observer is the handle for cancelling; the caller should dispose it when
        // the view goes away.
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
    /**
    修改阶段
    parentUid	true	string	父阶段uid    例如：farebetw_parentUid
    uid	true	string	阶段uid    例如：farebetw_parentUid
    name	true	string	阶段名称    例如：farebetw_name
    sort	true	integer	序号    例如：farebetw_sort
     */
    fun updateStage(parentUid: String?,uid: String?, name: String, sort: Int?, responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        // Unlike addStage there is no projectUid; the stage is addressed by uid alone.
        val map = HashMap<String,Any?>()
        map["parentUid"] = parentUid
        map["uid"] = uid
        map["name"] = name
        map["sort"] = sort


        val observable = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .updateStage(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }
    /**
     * 获取阶段列表
     * projectUid	true	string	项目uid    例如：farebetw_projectUid
     * type	true	intreger	类型：1-父阶段类型，2-子阶段类型    例如：farebetw_type
     * keyword	false	string	查询关键字    例如：farebetw_keyword
     */
    fun getStageList(projectUid: String?,type: Int,keyword: String?, responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        // The parameters are passed straight to the API call, so a null projectUid or keyword is
        // handed to Retrofit unchanged.
        val stageList = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .getStageList(projectUid,type,keyword)
        return RetrofitServiceManager.getInstance().toSubscribeWith(stageList, responseObserver)
    }
    /**
    删除阶段
    uid	true	string	阶段uid
     */
    fun deleteStage(uid: String?, responseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        // The observer is typed for a stage-list response even though this call deletes a stage.
        val observable = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .deleteStage(uid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

}
