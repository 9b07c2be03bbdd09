/*
 * Holds seven nullable, serializable user flags: ordinary and retained versions of add, delete and
 * review, plus one view flag.
 */
package com.gk.app.gkty.mvp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserManage :Serializable{
    /**
     * SerializedName keeps the capitalized JSON key fixed, so renaming the property does not break
     * Gson parsing.
     */
    @SerializedName("UserAddOrdinary")
    var userAddOrdinary: Boolean? = null
    @SerializedName("UserAddRetained")
    var userAddRetained: Boolean? = null
    @SerializedName("UserDeleteOrdinary")
    var userDeleteOrdinary: Boolean? = null
    @SerializedName("UserDeleteRetained")
    var userDeleteRetained: Boolean? = null
    @SerializedName("UserReviewOrdinary")
    var userReviewOrdinary: Boolean? = null
    @SerializedName("UserReviewRetained")
    var userReviewRetained: Boolean? = null
    @SerializedName("UserView")
    var userView: Boolean? = null
}
