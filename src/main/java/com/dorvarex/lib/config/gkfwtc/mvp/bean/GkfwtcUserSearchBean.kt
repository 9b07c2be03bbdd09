/*
 * Holds one page of user search results: the content list, first and last flags, page number and
 * size, sort entries, and overall element and page totals.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserSort

data class GkfwtcUserSearchBean(
    val content: List<GkfwtcUserBean>,
    val first: Boolean,
    val last: Boolean,
    val number: Int,
    val numberOfElements: Int,
    val size: Int,
    val sort: List<GkfwtcUserSort>,
    val totalElements: Int,
    val totalPages: Int
)
