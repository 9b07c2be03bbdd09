package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * A user's personal home page: profile, counters and what the user hides from others
 * (hide* = 1 hides it). [identity] 0 means not yet verified; [gender] "0" male, "1" female.
 */
class HomePageInfoBean : Serializable {
    var id: String? = null
    var username: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var signature: String? = null
    var gkNumber: String? = null
    /**
     * Text "0"/"1", unlike the Int gender of ByUsernameBean; compare as strings.
     */
    var gender: String? = null
    var birthday: String? = null
    var height: Int? = null
    var weight: Int? = null
    var address: String? = null
    var realIpRegion: String? = null
    /**
     * Null is not the same as 0 (not verified).
     */
    var identity: Int? = null
    var hasFollowed: Boolean? = null
    var followerCount: Int? = null
    var followCount: Int? = null
    var totalCollectNum: Int? = null
    var totalLikeNum: Int? = null
    var totalWorksNum: Int? = null
    var publicCardCount: Int? = null
    /**
     * The hide* flags are separate from the counts, so a count may arrive while its flag is 1;
     * check the flag before showing it.
     */
    var hideFansNum: Int? = null
    var hideFollowNum: Int? = null
    var hideElectronicCard: Int? = null
    var hidePaperCard: Int? = null
}
