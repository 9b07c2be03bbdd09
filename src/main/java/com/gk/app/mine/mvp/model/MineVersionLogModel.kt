/*
 * Requests one page of version-log entries from MineApi and hands the resulting stream to
 * RetrofitServiceManager.toSubscribe, so the caller's observer receives either the raw response or
 * the failure.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.VersionLogBean
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineVersionLogContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

class MineVersionLogModel :MineVersionLogContract.IMineVersionLogModel{
    override fun getVersionLog(page: Int, rows: Int,
                               onSuccessAndFaultObserver: OnGkfwtcWithRawResponseObserver<*>
    ) {
        RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .getVersions(page, rows,"1")
            .apply {
                RetrofitServiceManager.getInstance().toSubscribe(this,onSuccessAndFaultObserver)
            }
    }
}
