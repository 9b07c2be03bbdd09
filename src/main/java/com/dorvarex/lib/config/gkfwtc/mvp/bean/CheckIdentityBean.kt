/*
 * Serializable, mutable holder for firm and lawyer identity fields, with identity defaulting to 1.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

class CheckIdentityBean : Serializable {
    var firm_name: String? = null
    var firm_uid: String? = null
    var lawyer_name: String? = null
    var uid: String? = null
    var identity: Int = 1
}
