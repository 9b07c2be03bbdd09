/*
 * Raw record whose appeal and delete values are Ints, unlike the Booleans in GktyCtLALLBean, with
 * a nullable node list.
 */
package com.gk.app.gkty.bean

import java.util.ArrayList

class GktyCtLApiBean {

    var projectUid: String = ""
    var projectName: String = ""
    var creatorUid: String = ""

    var canAppeal = 0
    var canDelete = 0

    var nodeList: ArrayList<GktyCtLNodeApiBean>? = null

    var channelAuths: ArrayList<Int>? = null
}
