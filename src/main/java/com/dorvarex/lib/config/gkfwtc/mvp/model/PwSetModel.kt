/*
 * Resets the user's password. setPassWord transforms the new password with
 * GkLoginUtils.getPwRsaResult, puts it in a map under newPassword and posts it as a Gson-built
 * body to the resetPsw endpoint. The caller's OnGkfwtcWithResponseObserver gets the result, and
 * the returned DisposableObserver lets the caller drop the request.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import android.util.ArrayMap
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import retrofit2.Response

class PwSetModel {

    /**
     * 重置密码
     */
    fun setPassWord(
        psw: String,
        observer: OnGkfwtcWithResponseObserver<*>
    ): DisposableObserver<*>? {
        val map: MutableMap<String, Any?> =
            ArrayMap()
        // Only the transformed value goes into the body; psw itself is never put in the map.
        map["newPassword"] = GkLoginUtils.getPwRsaResult(psw)
        val belogoutSubscriber =
            RetrofitServiceManager.getInstance()
                .creat(MainGkfwtcApi::class.java)
                .resetPsw(getRequestBody(Gson(),map))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                belogoutSubscriber,
                observer
            )
    }
}
