package com.gk.app.gkty.bean

/**
 * One picture row of a member's detail page: its name (key) and the pictures' addresses.
 */
class GktyUserColumnNormalImgBean {
    var key: String? = ""
    /**
     * Unlike key, value starts null rather than empty; check it before iterating.
     */
    var value: ArrayList<String>? = null
}
