/*
 * Wraps an optional list of RichDetailBean items, which stays null until it is assigned.
 */
package com.gk.app.mine.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

data class MineCardUploadData constructor(
    var contentList:List<RichDetailBean>?=null
)
