/*
 * Wraps one AMap location client that makes single high-accuracy fixes with address lookup and
 * hands each successful fix to the callback most recently passed to startLocation. It also reads
 * stored country, province, city and address values, preferring the located value over the
 * IP-based one. startLocation calls init when no client exists, and destroy drops the client so
 * the next start builds a new one.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication

class LocationUtil {

    companion object {
        // Callers read it both as instance and as getInstance().
        @JvmStatic
        fun getInstance(): LocationUtil = instance

        @get:JvmName("instanceValue")
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LocationUtil()
        }
    }

    private var mLocationClient: AMapLocationClient? = null
    private val mLocationOption: AMapLocationClientOption = AMapLocationClientOption()
    private var mLocationUnit: ((aMapLocation: AMapLocation)-> Unit)? = null

    fun init(){
        val context = BaseApplication.getContext()
        LogUtils.d("LocationUtil", "LocationUtil init")
        //隐私
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);
        //初始化定位
        mLocationClient = AMapLocationClient(context)
        //设置定位回调监听
        mLocationClient!!.setLocationListener(mLocationListener)
        //设置定位场景为签到
        mLocationOption.locationPurpose = AMapLocationClientOption.AMapLocationPurpose.SignIn
        //设置定位模式为高精度模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        //设置是否单次定位
        mLocationOption.isOnceLocation = true;
        //设置是否返回最近的定位结果
        mLocationOption.isOnceLocationLatest = true;
        //设置是否返回地址信息
        mLocationOption.isNeedAddress = true;
        //设置是否允许模拟位置
        mLocationOption.isMockEnable = true;
        //单位是毫秒
        mLocationOption.httpTimeOut = 30_000
        //关闭缓存机制
        mLocationOption.isLocationCacheEnable = false
        //设置定位参数
        mLocationClient!!.setLocationOption(mLocationOption)
    }

    /**
     * 定位监听
     */
    private var mLocationListener = AMapLocationListener {
        LogUtils.d("LocationUtil", "it == ${it == null}")
        it?.apply {
            // Error code 0 means success; a failed fix is only logged, and the callback is not
            // called.
            if (errorCode == 0) {
                mLocationUnit?.invoke(this)
                // Stops the client once the callback has returned.
                stopLocation()
            }else{
                LogUtils.e("LocationUtil","location Error, ErrCode:$errorCode, errInfo:$errorInfo")
            }
        }
    }

    fun startLocation(locationUnit: (aMapLocation: AMapLocation)-> Unit){
        // The client is null on first use and after destroy, so it is rebuilt here.
        if (mLocationClient == null) init()
        //设置定位回调
        this.mLocationUnit = locationUnit
        //定位
        mLocationClient?.apply {
            // Stopping before starting resets any request still pending, so only one fix is in
            // flight.
            setLocationOption(mLocationOption)
            stopLocation()
            startLocation()
        }
    }

    fun stopLocation(){
        mLocationClient?.apply {
            stopLocation()
        }
    }

    fun destroy(){
        // The listener is cleared before destroying the client, so a late result cannot reach the
        // stored callback.
        this.mLocationClient?.setLocationListener(null)
        this.mLocationClient?.onDestroy()
        this.mLocationClient = null
    }

    fun getCountry() : String{
        val country = MmkvUtil.getString("gkfwtc", "country", "中国")
        val ipCountry = MmkvUtil.getString("gkfwtc", "ip_country", "中国")
        // Example: if country is blank and ipCountry holds a value, that value is used; if both
        // are blank, an error is reported and the default is returned.
        val c = if (country.isNullOrBlank()) ipCountry else country
        if (c.isNullOrBlank()){
            Apm.remitError("location Empty,country: $country --- ipCountry: $ipCountry")
            return "中国"
        }else{
            return c
        }
    }

    fun getProvince() : String{
        val province = MmkvUtil.getString("gkfwtc", "province_name", "")
        val ipProvince = MmkvUtil.getString("gkfwtc", "ip_province_name", "")
        // Unlike getCountry, this has no fallback and can return blank.
        return if (province.isNullOrBlank()) ipProvince else province
    }

    fun getCity() : String{
        val city = MmkvUtil.getString("gkfwtc", "city_name", "")
        val ipCity = MmkvUtil.getString("gkfwtc", "ip_city_name", "")
        return if (city.isNullOrBlank()) ipCity else city
    }

    fun getAddress(): String {
        val address = MmkvUtil.getString("gkfwtc", "location_address", "")
        val ipAddress = MmkvUtil.getString("gkfwtc", "ip_address", "")
        return if (address.isNullOrBlank()) ipAddress else address
    }

}
