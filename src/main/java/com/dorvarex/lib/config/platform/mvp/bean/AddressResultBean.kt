package com.dorvarex.lib.config.platform.mvp.bean

import java.io.Serializable

/**
 * The address the picker returns (as the "address" extra): id and name of each level, -1 and ""
 * for a level not chosen.
 */
class AddressResultBean : Serializable {
    /**
     * Test a level by its id being -1; the names may be null as well as "".
     */
    var provinceId: Int = -1
    var provinceName: String? = ""
    var cityId: Int = -1
    var cityName: String? = ""
    var countryId: Int = -1
    var countryName: String? = ""
    var streetId: Int = -1
    var streetName: String? = ""
}
