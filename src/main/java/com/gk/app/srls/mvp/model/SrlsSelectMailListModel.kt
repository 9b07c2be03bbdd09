/*
 * Fetches the mail list from SrlsApi with no parameters. It passes the call and the caller's
 * observer to toSubscribeWith and returns that result, so the caller can keep the
 * DisposableObserver.
 */
package com.gk.app.srls.mvp.model

import com.gk.app.srls.bean.SrlsSelectMailListData
import com.gk.app.srls.mvp.api.SrlsApi
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.ArrayList

class SrlsSelectMailListModel {
    fun getMailList(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        val mailList = RetrofitServiceManager.getInstance().creat(SrlsApi::class.java).getMailList()
        return RetrofitServiceManager.getInstance().toSubscribeWith(mailList, observer)
    }
}
