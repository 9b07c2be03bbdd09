/*
 * Builds the app-store screen data and saves the user's chosen service modules. getAllApps sends
 * two requests and zips them into one GktyServiceAllBean. The first request returns the user's
 * custom top-level modules for projectUid and the institution username. The second returns the
 * full module list for projectType. Each module in the full list is then marked added or addable,
 * depending on whether its moduleId is among the custom modules. getAllApps returns an
 * unsubscribed Observable, so no request is sent until the caller subscribes. savaApp and
 * getAppDetail are single-request wrappers that return a DisposableObserver from toSubscribeWith.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyAppDetailBean
import com.gk.app.gkty.bean.GktySaveBean
import com.gk.app.gkty.bean.GktyServiceAllBean
import com.gk.app.gkty.bean.GktyServiceModuleEntity
import com.gk.app.gkty.bean.GktyTopServiceLevelBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.constants.AppStoreCons
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class GktyServiceModel {

    fun getAllApps(projectUid: String, projectType: Int): Observable<GktyServiceAllBean> {

        val topServiceUpObservable = getOpeCommunityTopLevel(projectUid);

        val topServiceLowObservable = getSqServiceList(projectType)

        // zip pairs the first emission of each source. If either request errors, the zipped
        // Observable errors and never builds a bean with code -1.
        return Observable.zip(topServiceUpObservable, topServiceLowObservable,
            object : BiFunction<BaseRceResponse<GktyTopServiceLevelBean>, BaseRceResponse<List<GktyServiceModuleEntity>>, GktyServiceAllBean> {
                override fun apply(
                    t1: BaseRceResponse<GktyTopServiceLevelBean>,
                    t2: BaseRceResponse<List<GktyServiceModuleEntity>>
                ): GktyServiceAllBean {
                    val bean = GktyServiceAllBean();
                    // The bean gets code 200 and lists only when both responses report success.
                    // Otherwise it gets code -1 and neither list is assigned.
                    if (t1.isSuccess() && t2.isSuccess()) {
                        bean.code = 200
                        // Holds the moduleIds of the custom modules. If there are no custom
                        // modules it stays empty, and every entry in the full list is marked
                        // addable.
                        val selects: MutableList<Int> = ArrayList()

                        if (t1.model != null && t1.model!!.customModules != null && !t1.model!!.customModules.isEmpty()) {
                            val list1: MutableList<GktyServiceModuleEntity> = ArrayList()

                            for (entity in t1.model!!.customModules) {
                                selects.add(entity.moduleId)
                            }

                            list1.addAll(t1.model!!.customModules)

                            bean.myModuleList = list1
                        }

                        // Example: custom moduleIds [3, 7] and a full list with ids [1, 3, 5] give
                        // 3 ADDED, while 1 and 5 stay ADDABLE.
                        if (t2.model != null && !t2.model!!.isEmpty()) {
                            val list1: MutableList<GktyServiceModuleEntity> = ArrayList()

                            for (entity in t2.model!!) {
                                // Sets moduleAddState on the entity objects from the second
                                // response in place, before they are copied into the new list.
                                entity.moduleAddState = if (selects.contains(entity.moduleId)) AppStoreCons.APP_MODULE_ADD_STATE_ADDED else AppStoreCons.APP_MODULE_ADD_STATE_ADDABLE
                            }

                            list1.addAll(t2.model!!)

                            bean.sqModuleList = list1
                        }

                    } else {
                        bean.code = -1
                    }
                    return bean;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun savaApp(bean: GktySaveBean, observer: OnSuccessAndFaultObserver<Any?>): DisposableObserver<*>? {
        // Writes the current institution username onto the caller's bean before it is serialized,
        // so the caller's object is changed.
        bean.targetUsername = GkLoginUtils.getInstitutionUName()
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)

        val observable = api.postServiceList(getRequestBody(Gson(), bean))

        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun getAppDetail(projectType: Int, observer: OnSuccessAndFaultObserver<GktyAppDetailBean>): DisposableObserver<*>? {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
        val observable = api.getAppDetail(projectType)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    private fun getOpeCommunityTopLevel(projectUid: String): Observable<BaseRceResponse<GktyTopServiceLevelBean>> {
        // Reads the username at call time, so the request uses whoever is logged in when
        // getAllApps is called.
        val username = GkLoginUtils.getInstitutionUName();
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)

        return api.getOpeCommunityTopLevel(projectUid, username)
    }

    private fun getSqServiceList(projectType: Int): Observable<BaseRceResponse<List<GktyServiceModuleEntity>>> {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)

        return api.getSqServiceList(projectType)
    }
}
