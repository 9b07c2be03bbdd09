package com.gk.app.gkty.bean

/**
 * One row of a member's detail page: its name (key) and value.
 */
class GktyUserColumnNormalBean {
    /**
     * Both start as empty strings, yet they stay nullable if the response sends null.
     */
    var key: String? = ""
    var value: String? = ""
}
