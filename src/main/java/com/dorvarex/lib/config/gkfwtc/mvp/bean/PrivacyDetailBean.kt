/*
 * Carries a user's privacy settings as a Serializable bean whose fields start null and are filled
 * in after construction.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * The hide and allow flags are nullable Int rather than Boolean, so null stays distinct from any
 * numeric value a caller reads.
 */
class PrivacyDetailBean: Serializable {
    var id: String? = null //隐私设置id
    var createTime: String? = null //创建时间
    var hideCollectNum: Int? = null //是否隐藏收藏数
    var hideFansNum: Int? = null //是否隐藏粉丝数
    var hideFollowNum: Int? = null //是否隐藏关注数
    var hideLikeNum: Int? = null   //是否隐藏点赞数
    var allowSearchByGkNumber: Int? = null //允许用户通过高考号找到我
    var allowSearchByPhone: Int? = null //允许用户通过绑定手机号找到我
    var hideElectronicCard: Int? = null //隐藏电子准考证
    var hidePaperCard: Int? = null  //隐藏纸质准考证
}
