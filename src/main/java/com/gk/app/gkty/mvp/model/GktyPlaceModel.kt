/*
 * Sends the category, goods and place requests for this module and returns a DisposableObserver
 * for each. Each method creates a GktyApi service from the shared RetrofitServiceManager and
 * builds either plain arguments or a JSON body. It then passes the observable and the caller's
 * observer to toSubscribeWith and returns what that call gives back. No state is kept between
 * calls, so the methods can be called in any order. The list queries add the logged-in institution
 * user name from GkLoginUtils, the write calls send the caller's map unchanged, and getH5Token
 * builds its body from the user profile stored in MMKV.
 */
package com.gk.app.gkty.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.lib.CacheTask

import com.gk.app.gkty.bean.GktyCategoryResult
import com.gk.app.gkty.bean.GktyCommodityResult
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import com.dorvarex.lib.sdk.utils.GkUtils

import io.reactivex.observers.DisposableObserver

class GktyPlaceModel {

    /**
     * 获得Tab列表
     * @param projectUid
     * @param observer
     */
    fun getTabList(
        projectUid: String,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyCategoryResult>>>
    ): DisposableObserver<*> {
        // The category list comes from getCategoryList, which takes projectUid and the institution
        // user name as plain arguments rather than as a JSON body. The observer receives the list
        // wrapped in BaseRceResponse.
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
        val observable = api.getCategoryList(
            projectUid,
            GkLoginUtils.getInstitutionUName()
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable, observer
        )
    }


    /**
     * 获得精致园区列表
     * @param projectUid
     * @param categoryId
     * @param from
     * @param size
     * @param observer
     */
    fun getPlaceList(
        projectUid: String,
        categoryId: String,
        from: Int,
        size: Int,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyCommodityResult>>
    ): DisposableObserver<*> {
        // Follows the same flow as getTabList, but from and size go straight through to
        // getCateList as paging arguments. This method checks no bounds, so paging is whatever the
        // caller sends.
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
        val observable = api.getCateList(
            projectUid, categoryId, from, size,
            GkLoginUtils.getInstitutionUName()
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable, observer
        )
    }


    /**
     * 精品服务接口
     * @param projectUid
     * @param categoryId
     * @param page
     * @param pageSize
     * @param observer
     */
    fun getJzfwList(
        projectUid: String,
        categoryId: String,
        page: Int,
        pageSize: Int,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyCommodityResult>>
    ): DisposableObserver<*> {
        // Unlike getPlaceList, this query goes out as a map, with page and pageSize stored under
        // the keys from and size. targetUsername is added here, so callers need not supply it,
        // while projectUid travels as its own argument beside the map.
        val map = HashMap<String, Any>()
        map["categoryId"] = categoryId
        map["from"] = page
        map["size"] = pageSize
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()

        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getProductList(projectUid, map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable, observer
        )
    }


    /**
     * 提交好物商城商品排序
     * @param map
     * @param observer
     */
    fun addMallList(
        map: HashMap<String, Any>,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        // getRequestBody serializes the caller's map as it is, using a fresh Gson instance.
        // Nothing is added, not even targetUsername, so the caller must put every field
        // setMallList needs into the map; offSale and goTop handle their bodies the same way.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .setMallList(getRequestBody(Gson(), map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable, observer
        )
    }


    /**
     * 下架商品
     * @param map
     * @param observer
     */
    fun offSale(
        map: HashMap<String, Any>,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .offSale(getRequestBody(Gson(), map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable, observer
        )
    }


    /**
     * 置顶 取消置顶
     * @param map
     * @param observer
     */
    fun goTop(
        map: HashMap<String, Any>,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>
    ): DisposableObserver<*> {
        // Pinning and unpinning share this one call, so the only thing that tells them apart is
        // the content of the caller's map.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .goTop(getRequestBody(Gson(), map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable, observer
        )
    }


    /**
     * 获取H5授权token
     * @param observer
     */
    fun getH5Token(
        observer: OnSuccessAndFaultObserver<H5AccoutInfoBean>
    ): DisposableObserver<*>? {
        // Each profile field is read from the gkfwtc MMKV store with an empty string as the
        // default, so a missing key yields an empty value rather than null.
        val gkID =
            MmkvUtil.getString("gkfwtc", "user_user_name", "")
        var gkh =
            MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        // Only gkh gets a fallback: when it is empty it is replaced by a fixed six-digit string.
        // Nickname, phone and avatar are sent as read, even when empty.
        if (gkh.isEmpty()) {
            gkh = "000000"
        }
        val nickname =
            MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        val phone =
            MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        val avatar =
            MmkvUtil.getString("gkfwtc", "user_avatar", "")

        val params = ArrayMap<String, Any>()
        params["gkId"] = gkID
        params["gkh"] = gkh
        params["nickname"] = nickname
        params["phone"] = phone
        // rceUid comes from the CacheTask singleton rather than from MMKV, and the stored avatar
        // passes through GkUtils.getAvater before it is sent.
        params["rceUid"] = CacheTask.getInstance().userId
        params["avatar"] = GkUtils.getAvater(avatar)
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getH5Token(getRequestBody(Gson(), params))
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable, observer
        )
    }
}
