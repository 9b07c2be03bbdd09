/*
 * Mutable bean holding a uid and firm fields, with integer flags that default to 0.
 */
package com.gk.app.mine.bean

class MineSrlsRoleBean {
    var uid: String? = ""
    var firm_uid: String? = ""
    var firm_name: String? = ""

    var firm_status = 0

    var lawyer_order = 0

    var isActive = 0
}
