/*
 * Sends a nickname change and fills the rest of the request body from values saved on the device
 * rather than from the caller.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap

import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineNameContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.utils.RetrofitServiceManager

class MineNameModel: MineNameContract.IMineNameModel {

    /**
     * Phone number, id and username are read from the "gkfwtc" store through MmkvUtil with an
     * empty-string default, so a missing entry is sent as "". This method uses toSubscribe and
     * returns nothing for the caller to dispose.
     */
    override fun modifyNickName(
        nickName: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        val map = ArrayMap<String,Any?>()
        map["nickname"] = nickName
        map["phoneNumber"] = MmkvUtil.getString("gkfwtc","user_phone_number","")
        map["id"] = MmkvUtil.getString("gkfwtc","user_id","")
        map["username"] = MmkvUtil.getString("gkfwtc","user_user_name","")
        RetrofitServiceManager.getInstance().toSubscribe(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java).modifyNick(
                Gson().getRequestBody(map)
            ),onGkfwtcWithResponseObserver)
    }

}
