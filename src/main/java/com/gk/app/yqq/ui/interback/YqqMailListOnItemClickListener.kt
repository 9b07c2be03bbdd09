/*
 * A single callback that passes the chosen contact and its position in the list.
 */
package com.gk.app.yqq.ui.interback

import com.dorvarex.lib.sdk.utils.contracttool.ContactInfoBean

/**
 * 功能：联系人列表 Item 事件回调
 */
interface YqqMailListOnItemClickListener {
    fun select(bean: ContactInfoBean, position: Int)
}
