package com.gk.app.mine.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

/**
 * 我的-居民电子业务,须知
 */
data class MineCardRichBean(
    val contentList: kotlin.collections.ArrayList<RichDetailBean>?,
    val createTime: kotlin.String ,
    val address: kotlin.String = "",
    val electronicId: kotlin.String ,
    val id: kotlin.String ,
    val title: kotlin.String
)
