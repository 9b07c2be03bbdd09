/*
 * Holds two nullable, serializable community-management flags.
 */
package com.gk.app.gkty.mvp.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProjectManage : Serializable {
    /**
     * Gson reads the capitalized JSON keys into these lower-camel property names.
     */
    @SerializedName("CommunityManagementData")
    var communityManagementData: Boolean? = null
    @SerializedName("CommunityManagementRelated")
    var communityManagementRelated: Boolean? = null
}
