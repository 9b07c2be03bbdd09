/*
 * Holds five nullable, serializable content flags, each left null until it is set.
 */
package com.gk.app.gkty.mvp.bean

import java.io.Serializable

class RequestManage : Serializable {
    var ContentDelete: Boolean? = null
    var ContentEdit: Boolean? = null
    var ContentEssence: Boolean? = null
    var ContentReview: Boolean? = null
    var ContentTop: Boolean? = null
}
