package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * Profile details of a user looked up by user name, for editing: [gender] 0 male, 1 female.
 */
class ByUsernameBean : Serializable {
    var id: String? = null
    /**
     * An Int here, while HomePageInfoBean carries gender as the text "0"/"1"; convert when copying
     * between them.
     */
    var gender: Int? = null
    var birthday: String? = null
    var height: Int? = null
    var weight: Int? = null
    var address: String? = null
    var signature: String? = null
}
