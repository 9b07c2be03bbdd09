/*
 * Sends the account logoff request through MineApi and subscribes the caller's observer with
 * toSubscribe.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineLogoffContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

/**
 * @describe 注销账号
 */
class MineLogoffModel : MineLogoffContract.IMineLogoffModel  {

    /**
     * 注销账号
     * @param onGkfwtcWithResponseObserver 监听
     */
    override fun logoff(onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        // Unlike the other models, this one uses toSubscribe and returns nothing. The caller gets
        // no disposable handle, and the result arrives only through the observer.
        RetrofitServiceManager.getInstance().toSubscribe(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java).logoff(),
            onGkfwtcWithResponseObserver
        )
    }

}
