package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * The user's cards (electronic business cards and paper cards), as the server lists them.
 */
class CardBean : ArrayList<CardBean.Data?>() {

    /**
     * One card. [type] 1 is a personal card (shows realName), 2 a company card (shows
     * companyName); [status] is its visibility (0 hidden); [isPop] 0 until its first-show pop-up
     * has been shown.
     */
    data class Data(
        var id: String? = null,
        var rceId: String? = null,
        var gkNumber: String? = null,
        var type: Int? = null,
        var status: Int? = null,
        var isPop: Int? = null,
        var realName: String? = null,
        var headImg: String? = null,
        var phoneNumber: String? = null,
        var email: String? = null,
        var jobName: String? = null,
        var signature: String? = null,
        var companyName: String? = null,
        var companyAddress: String? = null,
        var username: String? = null,
        var isSelect: Boolean = false
    ) : Serializable
}
