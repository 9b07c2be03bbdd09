package com.gk.app.gkty.bean

/**
 * One row of a member's detail page: its name (key) and value.
 */
class GktyUserColumnNormalImgBean {
    var key: String? = ""
    var value: String? = ""
}
