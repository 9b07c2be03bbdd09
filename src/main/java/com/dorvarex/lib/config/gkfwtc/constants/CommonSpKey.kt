/*
 * Holds string key names for stored app values: the version code; location details such as
 * province, city, district, country, area code, address and city code; a flag for the permission
 * settings page; and coordinates plus country, province and city from an IP lookup.
 */
package com.dorvarex.lib.config.gkfwtc.constants

object CommonSpKey {
    /**
     * app版本号
     */
    const val VERSION_CODE = "version_code"

    /**
     * 省名称
     */
    const val PROVINCE_NAME = "province_name"

    /**
     * 城市名称
     */
    const val CITY_NAME = "city_name"

    /**
     * 县、区名称
     */
    const val DISTRICT = "District"

    /**
     * 国家
     */
    const val COUNTRY = "country"

    /**
     * 地区编码
     */
    const val AD_CODE = "ad_code"

    /**
     * 地址
     */
    const val ADDRESS = "location_address"


    /**
     * 城市编码
     */
    const val CITY_CODE = "city_code"

    /**
     * 跳转权限设置页面
     */
    const val GO_SETTING = "go_setting"

    //ip地址相关
    const val LNG = "lng"
    const val LAT = "lat"
    const val IP_ADDRESS = "ip_address"
    const val IP_COUNTRY = "ip_country"
    const val IP_PROVINCE_NAME = "ip_province_name"
    const val IP_CITY_NAME = "ip_city_name"
}
