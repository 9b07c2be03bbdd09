package com.gk.app.srls.bean

/**
 * 律师的关注信息
 */
data class SrlsLawyerFollowInfoBean(
        val status: Int //1为关注0为没有关注
) {

}
