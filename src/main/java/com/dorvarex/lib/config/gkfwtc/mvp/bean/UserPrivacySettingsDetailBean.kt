/*
 * Carries privacy switches as nullable Ints: hide flags default to 0, both search permissions
 * default to 1.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

class UserPrivacySettingsDetailBean : Serializable {


    var id: String? = null
    var createTime: String? = null
    var hidePaperCard: Int? = 0
    var hideElectronicCard: Int? = 0
    var hideFansNum: Int? = 0
    var hideFollowNum: Int? = 0
    var hideCollectNum: Int? = 0
    var hideLikeNum: Int? = 0
    var allowSearchByPhone: Int? = 1
    var allowSearchByGkNumber: Int? = 1

}
