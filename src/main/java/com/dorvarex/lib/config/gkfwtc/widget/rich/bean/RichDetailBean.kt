/*
 * A serializable detail record with field groups for media, files, a meeting, goods and cards.
 * Strings start empty and nested beans and lists start null, so readers must handle both.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.bean

import java.io.Serializable

class RichDetailBean : Serializable {
    var type: String? = ""//类型
    var content: String? = ""//内容
    var localUrl: String? = ""//原图或视频地址
    var coverUrl: String? = ""
    /**
     * A nullable Int that defaults to 0 rather than null.
     */
    var during: Int? = 0//时长

    var moreType: String? = ""//详情查看器类型
    var title: String? = ""
    var desc: String? = ""
    var goodsBean: RichGoodBean? = null

    var fileType: String? = ""
    var fileSize: String? = ""
    var fileSubType: String? = ""
    var isAppletOk = false

    var meetingTime: String? = ""
    var signAddress: String? = ""
    var meetingIntroduction: String? = ""

    var state: String? = ""
    /**
     * This list is separate from goodsBean.goodsList, and nothing here keeps the two in sync.
     */
    var goodsList: ArrayList<RichGoodListBean>? = null

    var cardsList: ArrayList<RichCardListBean>? = null

    var isCreate = false
    var cardBean: RichCardListBean? = null

}
