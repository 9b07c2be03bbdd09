/*
 * Loads and deletes the current user's Ticket entries through MineApi in the same way as the ECard
 * list model, but calls eTicketList and deleteTicket.
 */
package com.gk.app.mine.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineTicketListContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver
import io.rong.imkit.agk.bean.TicketBean

class IMineTicketListModel : MineTicketListContract.ITicketListModel {
    override fun get(onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        // Reads the user name from store "gkfwtc" under key "user_user_name", and uses an empty
        // string when nothing is stored.
        val userName = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        val service = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        // Sends the user name together with the institution name from GkLoginUtils.
        val listObservable =service.eTicketList(userName,GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(listObservable,onGkfwtcWithResponseObserver)
    }

    /**
     * Forwards the id unchanged to deleteTicket, and an empty id is not rejected here.
     */
    override fun delete(
        id: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val service = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        val listObservable =service.deleteTicket(id)
        return RetrofitServiceManager.getInstance().toSubscribeWith(listObservable,onGkfwtcWithResponseObserver)
    }
}
