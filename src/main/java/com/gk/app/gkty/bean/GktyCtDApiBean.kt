/*
 * Flat record for one detail item, with project, user, handler, state and update-time fields;
 * every string starts empty and every list starts null, so only the lists need null checks.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

import java.util.ArrayList

class GktyCtDApiBean {

    var creatorUid: String = ""
    var projectUid: String = ""
    var projectName: String = ""
    var portraitUrl: String = ""
    var userUid: String = ""
    var userName: String = ""
    var controller: String = ""
    var nextController: String = ""

    var type = 0
    var state = 0
    var opr: String = ""

    var updateDt: String = ""//更新时间

    var contentList: ArrayList<RichDetailBean>? = null

    var labelTypes: ArrayList<String>? = null
    var roleNames: ArrayList<String>? = null
    var channelAuths: ArrayList<Int>? = null//权限
}
