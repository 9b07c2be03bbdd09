/*
 * Issues job-list requests to fetch, delete and read by job id. Each builds a MineApi service from
 * RetrofitServiceManager and subscribes the given observer. No state is kept between calls. Every
 * method returns the DisposableObserver, so the caller controls disposal.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.MineJobListData
import com.gk.app.mine.mvp.api.MineApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class MineJobListModel {

    fun getJobList(id : String,
                        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).getJobList(id),
                onGkfwtcWithResponseObserver)
    }

    /**
     * Maps to the API's deleteJobFile call, with id passed straight through.
     */
    fun deleteJobList(id:String,
                   onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).deleteJobFile(id),
               onGkfwtcWithResponseObserver)
    }

    /**
     * As in the other methods, id is not validated here; the server's answer arrives only through
     * the observer.
     */
    fun readByJobId(id:String,
                      onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).readByJobId(id),
                onGkfwtcWithResponseObserver)
    }

}
