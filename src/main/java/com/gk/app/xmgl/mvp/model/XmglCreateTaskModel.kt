/*
 * Wraps the task endpoints of XmglApi: creating, editing and changing the state of tasks,
 * attaching and listing files, fetching task detail, progress and child tasks, and deleting files
 * and tasks. Each method builds its request from the arguments, gets the XmglApi service from
 * RetrofitServiceManager, and passes the observable with the caller's observer to toSubscribeWith.
 * It then returns the DisposableObserver so the caller can dispose it. Writes encode a map or list
 * as a JSON body and report through OnGkfwtcWithRawResponseObserver, while the other calls send
 * plain arguments and report through OnSuccessAndFaultObserver. No state is kept between calls.
 */
package com.gk.app.xmgl.mvp.model

import com.gk.app.xmgl.bean.XmglAnnexBean
import com.gk.app.xmgl.bean.XmglAnnexResult
import com.gk.app.xmgl.bean.XmglProgressResult
import com.gk.app.xmgl.bean.XmglSonTaskResult
import com.gk.app.xmgl.bean.XmglTaskDetailResult
import com.gk.app.xmgl.mvp.api.XmglApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

/**
 * 任务model
 */
class XmglCreateTaskModel {
    /**
     * 创建任务

    projectUid	true	string	项目uid    例如：farebetw_projectUid
    parentUid	true	string	父任务uid    例如：farebetw_parentUid
    title	true	string	任务标题    例如：farebetw_title
    assignUid	true	string	负责人用户uid    例如：farebetw_assignUid
    startTime	true	string	开始时间    例如：farebetw_startTime
    endTime	true	string	结束时间    例如：farebetw_endTime
    memo	true	string	任务描述    例如：farebetw_memo
     */
    fun createTask(map:HashMap<String, Any>, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // Gson serialises the caller's map as it is, so its keys must already match the field
        // names listed above; nothing is checked or added here.
        val observable = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .createTask(Gson().getRequestBody(map))
        // The caller keeps this DisposableObserver so it can dispose it and drop the callback when
        // the result is no longer wanted.
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
    /**
     * 编辑任务

    uid	任务uid
    parentUid	true	string	父任务uid    例如：farebetw_parentUid
    title	true	string	任务标题    例如：farebetw_title
    assignUid	true	string	负责人用户uid    例如：farebetw_assignUid
    startTime	true	string	开始时间    例如：farebetw_startTime
    endTime	true	string	结束时间    例如：farebetw_endTime
    memo	true	string	任务描述    例如：farebetw_memo
     */
    fun updateTask(map:HashMap<String, Any>, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // Same path as createTask, but the map must also carry uid, since no other argument says
        // which task is edited.
        val observable = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .updateTask(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
    /**
     * 添加任务文件
     */
    fun addAnnexFile(list:List<XmglAnnexBean>, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // The whole list goes out as one JSON array body, so several attachments are added in a
        // single request; an empty list still sends a request.
        val observable = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .addAnnexFile(Gson().getRequestBody(list))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
    /**
    任务详情
    taskUid	tue	string	任务UID
     */
    fun taskDetail(taskUid: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        // taskUid goes into the call unchecked, so an empty string still produces a request; the
        // detail arrives on the observer, not as a return value.
        val taskDetail = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .getTaskDetail(taskUid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(taskDetail, observer)
    }

    /***
     * 查询任务进展列表
     */
    fun getTaskProgressList(taskUid: String,page:Int,rows:Int, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        // XmglApi.getTaskProgressList takes page and rows before taskUid, the reverse of this
        // method's parameters, so the arguments are reordered here.
        val taskProgressList = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .getTaskProgressList(page,rows,taskUid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(taskProgressList, observer)
    }
    /***
     * 查询子任务列表
     */
    fun getTaskSonList(taskUid: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        // Only the parent task uid is sent, and this list takes no page or rows arguments.
        val sonTaskList = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .getSonTaskList(taskUid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(sonTaskList, observer)
    }

    /***
     * 删除文件
     *  fileUid	true	string	文件uid
     */
    fun deleteFile(fileUid: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .deleteFile(fileUid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }

    /***
     * 删除子任务
     *  taskUid	true	string	任务uid
     */
    fun deleteTask(fileUid: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        // Whatever string arrives in fileUid is passed to XmglApi.deleteTask as the task uid named
        // in the comment above.
        val observable = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .deleteTask(fileUid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, observer)
    }
    /***
     * 查询附件文件列表
     * projectUid	true	string	项目uid
     * taskUid 选传
     */
    fun getAnnexFileList(projectUid:String,taskUid:String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        // Both uids are always passed on, and the third query argument is fixed here rather than
        // taken from the caller.
        val annexFileList = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .getAnnexFileList(projectUid,taskUid,"")
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(annexFileList, observer)
    }

    //修改状态
    fun taskActive(map:HashMap<String, Any>, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // As in createTask, the map becomes the JSON body unchanged, so the caller must put in
        // every state field the request needs.
        val observable = RetrofitServiceManager.getInstance()
            .creat(XmglApi::class.java)
            .taskActive(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}
