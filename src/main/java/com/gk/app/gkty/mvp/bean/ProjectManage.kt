package com.gk.app.gkty.mvp.bean

import java.io.Serializable

/**
 * Both flags start as null, so unset differs from an explicit false.
 */
class ProjectManage : Serializable {
    var CommunityManagementData: Boolean? = null
    var CommunityManagementRelated: Boolean? = null
}
