package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * One page of live rooms: the rooms in [list], and [total] rooms in all.
 */
data class PersonalCenterLiveListBean(
    var list: ArrayList<PersonalCenterLiveListRecord>? = null,
    var total: Int? = null
) : Serializable
