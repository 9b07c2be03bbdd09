/*
 * Runs the two QR login requests: getting a ticket for a code, and permitting login with a code
 * plus a ticket. Both are subscribed with an OnSuccessAndFaultObserver rather than the Gkfwtc
 * observers used elsewhere.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.mvp.api.MineApi
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class MineModuleLoginModel {
    fun getQrTicket(code: String,
                observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().run {
            // creat resolves on the run receiver, and the returned observer lets the caller
            // dispose of the pending request.
            RetrofitServiceManager.getInstance().toSubscribeWith(creat(MineApi::class.java).getQrTicket(code),
                observer)
        }
    }

    fun getQrPermitLogin(code: String, ticket:String,
                        observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().run {
            // code and ticket are forwarded unchecked and in this order to getQrPermitLogin.
            RetrofitServiceManager.getInstance().toSubscribeWith(creat(MineApi::class.java).getQrPermitLogin(code,ticket),
                observer)
        }
    }
}
