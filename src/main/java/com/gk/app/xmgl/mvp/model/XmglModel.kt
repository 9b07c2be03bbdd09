/*
 * Loads the data for the project screen. getProMs merges a project summary and its milestone list
 * into one XmglMsAllBean whose mList is a ready-to-show row list. The two private helpers only
 * build the Retrofit observables. getProMs zips them, so both requests must finish before one
 * merged result is emitted, and it runs on the io scheduler while delivering on the Android main
 * thread. The task-list methods instead send filter maps and subscribe the caller's observer
 * through toSubscribeWith.
 */
package com.gk.app.xmgl.mvp.model

import android.text.TextUtils
import com.gk.app.xmgl.bean.XmglMSListAllBean
import com.gk.app.xmgl.bean.XmglMsAllBean
import com.gk.app.xmgl.bean.XmglMsBean
import com.gk.app.xmgl.bean.XmglProSimpleBean
import com.gk.app.xmgl.bean.XmglTaskListAllBean
import com.gk.app.xmgl.bean.XmglTaskParentBean
import com.gk.app.xmgl.mvp.api.XmglApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

/**
 * 项目管理model
 */
class XmglModel {
    /**
     *获取项目
     */
    private fun getProSimple(projectUid: String): Observable<BaseRceResponse<XmglProSimpleBean>> {
        return RetrofitServiceManager.getInstance().creat(XmglApi::class.java)
            .getProSimple(projectUid)
    }

    private fun getMilestoneList(projectUid: String): Observable<BaseRceResponse<XmglMSListAllBean>> {
        return RetrofitServiceManager.getInstance().creat(XmglApi::class.java)
            .getMilestoneList(projectUid)
    }

    /**
     * 获取项目及里程碑数据
     * @param projectUid 项目ID
     */
    fun getProMs(projectUid: String) : Observable<XmglMsAllBean>{
        // zip pairs the first response of each request, and if either request errors, the merged
        // observable errors and no XmglMsAllBean is built. The chain is only built here, so
        // nothing runs until the caller subscribes.
        return Observable.zip(
            getProSimple(projectUid),getMilestoneList(projectUid),
            BiFunction { t1: BaseRceResponse<XmglProSimpleBean>, t2: BaseRceResponse<XmglMSListAllBean> ->
                val bean = XmglMsAllBean()

                // Both calls must succeed and the project model must be present. A missing
                // milestone model alone does not fail; it leads to the placeholder row. Otherwise
                // only code = -1 is set and mList is not assigned.
                if(t1.isSuccess && t1.model != null && t2.isSuccess){
                    // bManager is true only when currentUserType is exactly 1; it is stored on the
                    // result and copied onto the placeholder row.
                    val bManager = t1.model.currentUserType == 1
                    bean.code = 200
                    bean.bManager = (bManager)

                    var list = ArrayList<XmglMsBean>()
                    // The type 0 row always comes first and carries the project summary. For
                    // example, three milestones give four rows (one type 0, then three type 1),
                    // while none give two rows (type 0, then one type 2 placeholder).
                    val headBean = XmglMsBean()
                    headBean.type = 0
                    headBean.headBean = (t1.model)
                    list.add(headBean)

                    // 里程碑列表，没有数据时放一个空项
                    val mList = t2.model?.data
                    if(mList != null && mList.size > 0) for (bean1 in mList) {
                        val b = XmglMsBean()
                        b.type = 1
                        b.normalBean = (bean1)
                        list.add(b)
                    }
                    else {
                        val b = XmglMsBean()
                        b.type = 2
                        b.bManager = (bManager)
                        list.add(b)
                    }

                    bean.mList = (list)
                }else{ bean.code = -1}
                bean
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取任务列表
     * projectUid	项目uid    例如：farebetw_projectUid
    tab	状态：所有（0），未开始（1），进行中（2），已完成（3），执行中（4），审核中（5）    例如：farebetw_tab
    sortField	排序字段    例如：farebetw_sortField
    sortOrder	排序值：0：登升序，1：降序    例如：farebetw_sortOrder
    keyword	查询关键字    例如：farebetw_keyword
     */
    fun getTaskList(projectUid: String, title: String?, tab: Int, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        // Sorting is fixed to endTime with sortOrder 0, which the field notes above list as
        // ascending; only tab and title vary with the caller.
        var map = HashMap<String,Any>()
        map["projectUid"] = projectUid
        map["sortField"] = "endTime"
        map["sortOrder"] = 0
        map["tab"] = tab
        // TextUtils.isEmpty is true for null as well as empty, so the !! is reached only with a
        // non-empty title; otherwise the title key is left out of the query.
        if(!TextUtils.isEmpty(title)) map["title"] = title!!

        val taskList = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .getTaskList(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(taskList, observer)
    }

    /**
     * 获取父任务列表
     * projectUid	项目uid    例如：farebetw_projectUid
    keyword	查询关键字    例如：farebetw_keyword
     */
    fun getTaskParentList(projectUid: String, title: String?,  observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>? {
        // Applies the same title rule as getTaskList, but sends no tab or sort keys.
        var map = HashMap<String,Any>()
        map["projectUid"] = projectUid
        if(!TextUtils.isEmpty(title)) map["title"] = title!!
        val taskParentList = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .getTaskParentList(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(taskParentList, observer)
    }
}
