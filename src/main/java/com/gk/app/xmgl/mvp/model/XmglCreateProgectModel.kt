/*
 * Wraps the project-related XmglApi calls. Each method gets an XmglApi service through
 * RetrofitServiceManager and passes its arguments to one endpoint. It then subscribes the given
 * observer with toSubscribeWith and returns the DisposableObserver so the caller can dispose it.
 * Methods that take a map or a list serialize it into a request body with a fresh Gson instance,
 * and the others forward plain values unchanged. No state is kept between calls, so the methods
 * can be called in any order.
 */
package com.gk.app.xmgl.mvp.model

import com.gk.app.xmgl.bean.XmglCreateProjectAddFileData
import com.gk.app.xmgl.bean.XmglProSimpleBean
import com.gk.app.xmgl.bean.XmglProjectAttachmentBean
import com.gk.app.xmgl.bean.XmglProjectListBean
import com.gk.app.xmgl.mvp.api.XmglApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class XmglCreateProgectModel {
    /**
     * The whole list is serialized as one JSON body, so every file in it is sent in a single
     * addAnnexFile request.
     */
    fun addProjectFile(list: MutableList<XmglCreateProjectAddFileData>, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith( RetrofitServiceManager.getInstance().creat(XmglApi::class.java).addAnnexFile(Gson().getRequestBody(list)), observer)
    }
    /**
     * All five query values are forwarded as given, with no checks here, so the caller owns the
     * paging values from and size as well as the filters.
     */
    fun getProjectFileList(projectUid: String,taskUid:String, keyWord: String, from: Int, size: Int, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith( RetrofitServiceManager.getInstance().creat(XmglApi::class.java).getProjectFileList(projectUid, taskUid, keyWord, from, size), observer)
    }
    /**
     * type is forwarded unchanged alongside projectUid, and this class gives it no meaning of its
     * own.
     */
    fun deleteProject(projectUid: String, type: Int, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith( RetrofitServiceManager.getInstance().creat(XmglApi::class.java).deleteProject(projectUid, type), observer)
    }
    /**
     * Like deleteProject, this sends projectUid and type unchanged to a separate endpoint.
     */
    fun activeProject(projectUid: String, type: Int, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith( RetrofitServiceManager.getInstance().creat(XmglApi::class.java).activeProject(projectUid, type), observer)
    }
    /**
     * Only projectUid is sent, and the project detail arrives through observer.
     */
    fun getProjectDetail(projectUid: String, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith( RetrofitServiceManager.getInstance().creat(XmglApi::class.java).getProjectDetail(projectUid), observer)
    }
    /**
     * Gson writes each map key as a JSON field name, so the keys must match what the endpoint
     * expects.
     */
    fun updateProjectInfo(map: HashMap<String, Any>, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith( RetrofitServiceManager.getInstance().creat(XmglApi::class.java).updateProjectInfo( Gson().getRequestBody(map)), observer)
    }
    /**
     * Uses the same map-to-JSON body as updateProjectInfo, sent to the createProject endpoint
     * instead.
     */
    fun createProject(map: HashMap<String,Any>,observer: OnGkfwtcWithRawResponseObserver<*>) :DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith( RetrofitServiceManager.getInstance().creat(XmglApi::class.java).createProject(Gson().getRequestBody(map)), observer)
    }
    /**
     * The arguments are reordered for XmglApi.getProjectList, which takes from and pageSize before
     * type and keyword. Keep this mapping in step if either signature changes, because swapped Int
     * arguments would still compile.
     */
    fun getProjectList(type: Int, from: Int, pageSize: Int, keyword: String, observer: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith( RetrofitServiceManager.getInstance().creat(XmglApi::class.java).getProjectList(from, pageSize, type, keyword), observer)
    }
}
