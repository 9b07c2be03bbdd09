package com.gk.app.gkty.bean

/**
 * A member's detail page as rows (content: head, gk number, phone, ...), with the answer's code
 * and message; content stays null unless the answer was a success.
 */
class GktyUserALLBean {
    /**
     * -1 until the mapper sets it from the answer.
     */
    var code: Int = -1
    var msg: String? = null
    var content: ArrayList<GktyUserColumnCommonBean>? = null
}
