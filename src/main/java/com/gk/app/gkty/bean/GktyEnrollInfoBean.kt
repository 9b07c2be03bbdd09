/*
 * Serializable enrollment payload with a nullable target username, project and role ids, and a
 * list of join field configs; nested EnrollInfoData holds nullable per-column settings.
 */
package com.gk.app.gkty.bean

import java.io.Serializable
import java.util.ArrayList

class GktyEnrollInfoBean : Serializable {
    var targetUsername: String? = null
    var projectUid: String? = null
    var roleUid: String? = null
    var fields: ArrayList<GktyRoleJoinCfgsBean.RoleJoinCfgsData>? = null

    class EnrollInfoData : Serializable {
        var columnCode: String? = null
        var columnName: String? = null
        var contentDisplay: Int? = null
        var requiredState:Int? = null
        var fieldSwitch:Int? = null
    }
}
