/*
 * Fetches the list of order tabs in a single call that takes no parameters.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.OrderTabBean
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineOrderTabContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

/**
 * Implements the IMineOrderModel interface nested in MineOrderTabContract, not the one in
 * MineOrderContract, even though the two share a name.
 */
class MineOrderTabModel : MineOrderTabContract.IMineOrderModel {

    /**
     * The tabs request needs no paging and no user value. The caller's observer receives the
     * result.
     */
    override fun get(onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).tabs(),
                onGkfwtcWithResponseObserver
        )
    }
}
