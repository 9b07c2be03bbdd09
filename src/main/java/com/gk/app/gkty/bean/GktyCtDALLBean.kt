/*
 * Paged response wrapper holding a status code, a message, a total count and the display rows for
 * one page.
 */
package com.gk.app.gkty.bean

import java.util.ArrayList

class GktyCtDALLBean {
    var code = 0
    var msg = ""
    var total = 0
    var creatorUid: String = ""
    var channelAuths: ArrayList<Int>? = null

    var currPageSize = 0//当前页多少条
    var content: ArrayList<GktyCtDCommonBean>? = null
}
