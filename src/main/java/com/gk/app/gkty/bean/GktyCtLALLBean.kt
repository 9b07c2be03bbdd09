/*
 * Response wrapper for a list of rows, with Boolean appeal and delete flags that start false.
 */
package com.gk.app.gkty.bean

import java.util.ArrayList

class GktyCtLALLBean {

    var code = 0
    var msg = ""

    var bAppeal = false//是否可申诉，true-可以，false-不可以
    var bDelete = false//删除

    var channelAuths: ArrayList<Int>? = null

    var nodeSize = 0
    var content: ArrayList<GktyCtLCommonBean>? = null
}
