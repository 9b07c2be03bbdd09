/*
 * Models a bill result as a list of Data records. Extending ArrayList lets it hold a top-level
 * array directly, and its entries may be null.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable
import java.util.ArrayList

class BillBean : ArrayList<BillBean.Data?>() {
    /**
     * Each record is Serializable, and every field is a nullable String.
     */
    class Data : Serializable {
        var id: String? = null
        var createTime: String? = null
        var username: String? = null
        var companyName: String? = null
        var taxNumber: String? = null
        var companyAddress: String? = null
        var phone: String? = null
        var bankName: String? = null
        var bankAccount: String? = null
        var email: String? = null
    }
}
