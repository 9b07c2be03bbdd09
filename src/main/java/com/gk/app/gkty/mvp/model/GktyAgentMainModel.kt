/*
 * Supplies the joint-operation requests: its configuration, its order count, the shop list, and a
 * token for a standalone H5 order page. Most methods just create a GktyApi client, subscribe the
 * caller's observer and return the disposable. getH5Token instead reads the cached user profile
 * from the "gkfwtc" MMKV store and the user id from CacheTask, packs them into a Gson request body
 * and posts it, so it sends whatever the cache holds at call time.
 */
package com.gk.app.gkty.mvp.model

import android.util.ArrayMap
import cn.rongcloud.rce.lib.CacheTask
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GetAgentConfigBean
import com.gk.app.gkty.mvp.bean.GetAgentorderCountBean
import com.gk.app.gkty.mvp.bean.GetMerchantListBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import com.dorvarex.lib.sdk.utils.GkUtils
import io.reactivex.observers.DisposableObserver

class GktyAgentMainModel {

    //获取联营配置
    fun getAgentConfig(responseObserver: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<GetAgentConfigBean>>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getAgentConfig()
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    //联营中心订单数量查询
    fun getAgentorderCount(responseObserver: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<GetAgentorderCountBean>>): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getAgentorderCount()
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

    //独立h5订单获取token
    fun getH5Token(observer: OnSuccessAndFaultObserver<H5AccoutInfoBean>): DisposableObserver<*>? {
        // Each profile value falls back to an empty string when its key is missing, so a user with
        // no cached data still produces a request, just with blank fields.
        val gkId = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        var gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        // An empty gkh is replaced with "000000", so the body never carries an empty gkh.
        if (gkh.isEmpty()) gkh = "000000"
        val nickName = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        val phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        val avatar = MmkvUtil.getString("gkfwtc", "user_avatar", "")
        val map = ArrayMap<String, Any>()
        map["gkId"] = gkId
        map["gkh"] = gkh
        map["nickname"] = nickName
        map["phone"] = phone
        map["rceUid"] = CacheTask.getInstance().getUserId()
        // The cached avatar value goes through GkUtils.getAvater before sending instead of being
        // sent as stored.
        map["avatar"] = GkUtils.getAvater(avatar)
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getH5Token(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    //获取店铺列表
    fun getMerchantList(projectUid: String?, from: Int?, size: Int?, responseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GetMerchantListBean>>): DisposableObserver<*>? {
        // projectUid, from and size are forwarded unchanged; paging values are not validated here.
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getMerchantList(projectUid, from, size)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, responseObserver)
    }

}
