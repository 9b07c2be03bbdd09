/*
 * Mutable Serializable role record whose six properties all start null until assigned.
 */
package com.gk.app.gkty.mvp.bean

import java.io.Serializable

class GktyRolesBean : Serializable {
    var createDt: String? = null
    var icon: String? = null
    var id: String? = null
    var projectUid: String? = null
    var roleCode: Int? = null
    var roleName: String? = null
}
