/*
 * Builds the parameter maps for shopping-cart, cart-count, H5 token and pre-order requests and
 * sends them through MallApi, a Retrofit service fetched from RetrofitServiceManager on every
 * call. POST methods turn their map into a body with the Gson getRequestBody extension, while
 * getCartList and getCardCount pass their map through withoutNulls to become query values.
 * Optional integers use -1, and optional strings null or empty, to mean that the key is left out,
 * so the server never sees these markers. Each method hands the observable and the caller's
 * observer to toSubscribeWith and returns the DisposableObserver it yields, and the class keeps no
 * state between calls.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import android.text.TextUtils
import android.util.ArrayMap
import cn.rongcloud.rce.lib.CacheTask
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MallApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallPreOrderBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCartDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import com.dorvarex.lib.sdk.utils.GkUtils
import io.reactivex.observers.DisposableObserver

class MallModel {

    /**
     * id	否	int	所要购买的商品id
     *
     * */
    fun postOpeCartSelectNum(id: Int, number: Int, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        // Both values are sent exactly as passed, and number is not range-checked here.
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["number"] = number

        // A new MallApi proxy is requested on each call, and the body is the map serialized
        // through the Gson getRequestBody extension.
        val observable = RetrofitServiceManager.getInstance().creat(MallApi::class.java)
            .postOpeCartSelectNum(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
    /**
     * ids	否	int	所要删除的商品id
     * sourceId	否	String	社群id 或者群组任务id
     *
     * */
    fun postOpeCartDelete(ids: List<Int>, type: Int = -1, sourceId: String?, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        val map = HashMap<String, Any?>()
        map["ids"] = ids
        // The default of -1 means no type. For example, postOpeCartDelete(listOf(3, 5), sourceId =
        // null, observer = o) sends only {"ids":[3,5]}.
        if (type!=-1) {
            map["type"] = type
        }
        // TextUtils.isEmpty is true for both null and "", so either one keeps sourceId out of the
        // body.
        if (!TextUtils.isEmpty(sourceId)) {
            map["sourceId"] = sourceId
        }
        val observable = RetrofitServiceManager.getInstance().creat(MallApi::class.java)
            .postOpeCartDelete(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /***
     * type	    是	String	文化云标识、文化超市标识、供需超市,带@为必填
     * isValid	是	bool	有效或无效
     * sourceId	否	长整数Integer	群组ID
     */
    fun getCartList(isValid: Boolean, type: String, sourceId: String, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        // All three keys are always filled, and withoutNulls then turns the map into query values,
        // so isValid arrives as its Boolean value rather than in a JSON body.
        val map = HashMap<String, Any?>()
        map["isValid"] = isValid
        map["type"] = type
        map["sourceId"] = sourceId
        val observable = RetrofitServiceManager.getInstance().creat(MallApi::class.java)
            .getCartList(withoutNulls(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * type  	否  	长整数Integer	服务号id
     * groupBuyNo  	否  	长整数Integer	群组采购ID
     * bringUid  	否  	字符串	原文化站ID
     * productId  	否  	整数	商品ID
     * productAttrUnique  	否  	整数	商品详情ID
     * cartNum  	否  	字符串	商品数量
     */
    fun postAddNew(
        source: Int,
        bringUid: String,
        productId: Int,
        productAttrUnique: Int,
        cartNum: Int,
        type: String,
        sourceId: String,
        groupBuyNo: String?,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>? {
        // source, bringUid, the product fields, type and sourceId are always sent, even when they
        // are empty strings or zero. Only groupBuyNo can be left out.
        val map = HashMap<String, Any?>()
        map["source"] = source
        map["bringUid"] = bringUid
        map["productId"] = productId
        map["productAttrUnique"] = productAttrUnique
        map["cartNum"] = cartNum
        map["type"] = type
        map["sourceId"] = sourceId
        if (!TextUtils.isEmpty(groupBuyNo)) {
            map["groupBuyNo"] = groupBuyNo
        }
        val observable = RetrofitServiceManager.getInstance().creat(MallApi::class.java)
            .postAddNew(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * optionType  1.累计;0.减少;-1.删除;	是	字符串
     *  type  	类型：1.正常订购 2.普通社区订购 3.圈子订购  4.外部产品管家		否	整数	
     * sourceId  	群组ID	否	长整数Integer	
     * productId  	商品ID (source=8时可不填)	否	整数	
     * productAttrUnique  	商品详情ID	否	整数	
     */
    fun postOpeCartNum(
        optionType: String,
        productId: Int,
        productAttrUnique: Int,
        type: Int = -1,
        sourceId: String?,
        observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>? {
        // optionType, productId and productAttrUnique are always sent. type and sourceId follow
        // the same omission rules as in postOpeCartDelete.
        val map = HashMap<String, Any?>()
        map["optionType"] = optionType
        map["productId"] = productId
        map["productAttrUnique"] = productAttrUnique
        if (type!=-1) {
            map["type"] = type
        }
        if (!TextUtils.isEmpty(sourceId)) {
            map["sourceId"] = sourceId
        }
        val observable = RetrofitServiceManager.getInstance().creat(MallApi::class.java)
            .postOpeCartNum(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }


    /**
     * type	是	int	类型，1.文化站2.服务号3.养老 4.宁远
     * numType	否	bool	true 返回购物车一个有多少种商品 false返回购物车总×数
     */
    fun getCardCount(type: String, numType: Boolean, cartType: Int, sourceId: String?, observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        val map = HashMap<String, Any?>()
        map["type"] = type
        map["numType"] = numType
        // cartType has no default here, so callers must pass -1 to leave it out. For example,
        // cartType = 3 with sourceId = "" sends type, numType and cartType only.
        if (cartType!=-1) {
            map["cartType"] = cartType
        }
        if (!TextUtils.isEmpty(sourceId)) {
            map["sourceId"] = sourceId
        }
        // Every value that reaches this map is non-null, so withoutNulls only retypes it to
        // HashMap<String, Any> for getCartCount.
        val observable = RetrofitServiceManager.getInstance().creat(MallApi::class.java).getCartCount(withoutNulls(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 获取H5购物车的信息
     */
    fun getH5Token(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        // Profile fields are read from the "gkfwtc" MMKV store with "" as the fallback, so a
        // missing value is sent as an empty string rather than being left out.
        val userName = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        val gkhNumber: String = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        // an empty number falls back to the default "000000"
        val gkh = if (gkhNumber.isEmpty()) "000000" else gkhNumber
        val userNickName = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        val userPhone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        val avatar = MmkvUtil.getString("gkfwtc", "user_avatar", "")

        val map = ArrayMap<String,Any?>().apply {
            this["gkId"] = userName
            this["gkh"] = gkh
            this["nickname"] = userNickName
            this["phone"] = userPhone
            // rceUid comes from the CacheTask singleton rather than from MMKV, and the stored
            // avatar passes through GkUtils.getAvater before it is sent.
            this["rceUid"] = CacheTask.getInstance().userId
            this["avatar"] = GkUtils.getAvater(avatar)
        }

        val observable = RetrofitServiceManager.getInstance().creat(MallApi::class.java)
            .getH5Token(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
    /**
     * preOrderType	是	字符串	所需转换预约单的类型  :all=所有  selected=选中
     * sourceId	  	否	长整数Integer	群组ID
     * cartType	  	否	整数	类型：1.正常订购 2.普通社区订购 3.圈子订购 4.外部产品管家 0.云店商
     * source	  	否	整数	来源标识
     * groupBuyNo	  	否	字符串	团购单号	否	字符串
     */
    fun postPreOrder(
        preOrderType: String, cartType: Int, sourceId: String?, source: Int, groupBuyNo: String?, observer: OnSuccessAndFaultObserver<*>
    ): DisposableObserver<*>? {
        // There are four optional keys: cartType and source are dropped on -1, while sourceId and
        // groupBuyNo are dropped on null or empty. For example, ("selected", -1, null, 2, null)
        // sends only preOrderType and source. A cartType of 0 is still sent.
        val map = HashMap<String, Any?>().apply {
            this["preOrderType"] = preOrderType
            if (cartType!=-1) {
                this["cartType"] = cartType
            }
            if (!TextUtils.isEmpty(sourceId)) {
                this["sourceId"] = sourceId
            }
            if (source!=-1) {
                this["source"] = source
            }
            if (!TextUtils.isEmpty(groupBuyNo)) {
                this["groupBuyNo"] = groupBuyNo
            }
        }

        val observable = RetrofitServiceManager.getInstance().creat(MallApi::class.java)
            .postPreOrder(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /** Retrofit refuses null query values, so absent parameters are left out of the query. */
    private fun withoutNulls(map: Map<String, Any?>): HashMap<String, Any> {
        // The result keeps every key of the input whose value is non-null, and the input map is
        // left unchanged.
        val result = HashMap<String, Any>()
        map.forEach { (key, value) -> if (value != null) result[key] = value }
        return result
    }
}
