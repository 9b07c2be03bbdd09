/*
 * Sends building and area requests for a project: it fetches the building list, updates a building
 * and deletes an area or building. Each method creates a GktyApi service from
 * RetrofitServiceManager and builds either plain arguments or a JSON body made with a new Gson. It
 * then passes the observable and the caller's observer to toSubscribeWith and returns its
 * DisposableObserver. Nothing is kept between calls, so they are independent of one another.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.gk.app.gkty.mvp.bean.GktyPlotListUpdateBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class GktyPlotModel {


    /**
     * 获取楼宇详情
     * @param projectUid
     * @param parentUid 传哪个楼宇则返回对应楼宇信息
     * @param observer
     */
    fun getPlotList(projectUid: String,
                    parentUid: String,
                    observer: OnSuccessAndFaultObserver<ArrayList<GktyPlotListBean>>): DisposableObserver<*>? {
        // projectUid and parentUid go to getPlotList as plain arguments, not as a body.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).getPlotList(projectUid,parentUid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 修改楼宇
     * @param bean
     * @param observer
     */
    fun getPlotListUpdate(bean: GktyPlotListUpdateBean,
                    observer: OnSuccessAndFaultObserver<Any>): DisposableObserver<*>? {
        // This writes into the caller's bean, so the bean leaves this method carrying the
        // institution user name. It has to be set before getRequestBody serializes the bean, or
        // the field would be missing from the body.
        bean.targetUsername = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).getPlotListUpdate(getRequestBody(Gson(),bean))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 区域楼宇删除
     * @param projectUid
     * @param branchUid
     * @param branchType 类型(公共区域的值固定是-100，楼宇树状结构从一级开始)
     * @param observer
     */
    fun setPlotDelete(projectUid: String?,
                    branchUid: String?,
                    branchType:String,
                    observer: OnSuccessAndFaultObserver<Any>): DisposableObserver<*>? {
        // The nullable ids are stored exactly as they arrive, and nothing here checks them. How a
        // null entry appears in the body depends on getRequestBody and the default Gson it is
        // given.
        val map = HashMap<String, Any?>()
        map["projectUid"] = projectUid
        map["branchUid"] = branchUid
        map["branchType"] = branchType
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).setPlotDelete(getRequestBody(Gson(),map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}
