/*
 * Holds a prisoner's name, IDs and dispatch limit as mutable nullable strings that start as null.
 */
package com.wellenor.prison.bean.info

/**----------------------------
 * 类功能描述：服刑人员实体类
 *
 *----------------------------*/
class PrisonerBean {
    var name: String? = null
    var prisonerId: String? = null  //服刑人员身份ID
    var jailId: String? = null  //当前服刑人员所在监狱ID
    var limit: String? = null //当前派单数限制
}
