/*
 * Wraps the requests behind the not-disturb settings: the time switch, adding, updating and
 * deleting ignore-time entries, and reading the active status. Each method creates the MineApi
 * service and passes its call with an OnSuccessAndFaultObserver to toSubscribeWith. It then
 * returns the resulting DisposableObserver. The class keeps no state between calls.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.MineActiveTimeResult
import com.gk.app.mine.mvp.api.MineApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.HashMap

class MineNotDisturbSettingModel {

    /**
     * The map is sent as given. Its keys and value types come entirely from the caller, and Map<*,
     * *> places no limit on either.
     */
    fun changeTimeSwitch(map: Map<*, *>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).putChangeTimeSwitch(Gson().getRequestBody(map)),
                observer
        )
    }

    /**
     * Unlike the other body-building methods here, this one takes a HashMap<String, Any>, so keys
     * must be strings and values non-null at compile time.
     */
    fun addNewIgnoreTime(map:HashMap<String,Any>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).addNewIgnoreTime(Gson().getRequestBody(map)),
                observer
        )
    }

    /**
     * Sends only the numeric id, with no request body.
     */
    fun deleteIgnoreTimeList(id : Int, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).deleteDataIgnoreTime(id),
                observer
        )
    }

    fun updateIgnoreTimeList(map: Map<*, *>, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).upDataIgnoreTime(Gson().getRequestBody(map)),
                observer
        )
    }

    fun getActiveStatus(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).getActiveStatus(),
                observer
        )
    }
}
