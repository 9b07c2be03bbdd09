/*
 * Holds two nullable admin flags, and null stays distinct from false.
 */
package com.gk.app.gkty.mvp.bean

import java.io.Serializable

class LeaderManage : Serializable {
    var AdminAdd: Boolean? = null
    var AdminDelete: Boolean? = null
}
