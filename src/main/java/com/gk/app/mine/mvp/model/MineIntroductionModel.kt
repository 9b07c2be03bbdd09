/*
 * Wraps three introduction requests: list, delete and card-module close. Each forwards its
 * arguments unchanged to MineApi and subscribes the caller's observer through
 * RetrofitServiceManager. The class holds no state, so the calls may be made in any order. Each
 * returns its own DisposableObserver for the caller to dispose of.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.MineIntroListData
import com.gk.app.mine.mvp.api.MineApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.ArrayList

class MineIntroductionModel {
    /**
     * id is nullable and has a default, so callers may omit it; the resulting value is forwarded
     * without checks.
     */
    fun getIntroductionList(id: String? = "",
                        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).getIntroList(id),
                onGkfwtcWithResponseObserver)
    }

    /**
     * introIds is a single string passed through as is; any joining of several ids has to be done
     * by the caller.
     */
    fun deleteIntros(introIds: String? = "",
                     onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).deleteIntro(introIds),
                onGkfwtcWithResponseObserver)
    }

    /**
     * closeNum goes into the request unchanged alongside id; no range is checked here.
     */
    fun postCardModuleClose(id: String?, closeNum: Int,
                        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java).postCardModuleClose(id,closeNum),
            onGkfwtcWithResponseObserver)
    }

}
