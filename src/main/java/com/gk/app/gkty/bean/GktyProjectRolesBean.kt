/*
 * Splits roles into manager and ordinary lists, each null until assigned. This class and the
 * nested RolesBean are both Serializable, so a whole instance can be serialized.
 */
package com.gk.app.gkty.bean

import java.io.Serializable

class GktyProjectRolesBean : Serializable{
  var managerRoles: ArrayList<RolesBean>? = null
  var ordinaryRoles: ArrayList<RolesBean>? = null

  /**
   * Nested rather than inner, so it keeps no reference to an outer instance.
   */
  class RolesBean: Serializable {

    /**
     * The only non-null property, starting false; all the others start null.
     */
    var isCheck: Boolean = false
    var id: Int? = null
    var label: String? = null
    var name: String? = null
    var departmentUid: String? = null
    var roleType: Int? = null
    var roleLevel: Int? = null
    var projectManage: String? = null
    var userManage: String? = null
    var optionManage: String? = null
    var requestManage: String? = null
    var auditManage: String? = null
    var leaderManage: String? = null
    var updateDt: Long? = null
    var creatorUid: String? = null
    var createDt: Long? = null
    var updateUid: String? = null
    var appletManage: String? = null
    var appId: Int? = null
    var isDel: Int? = null
    var uid: String? = null
  }
}
