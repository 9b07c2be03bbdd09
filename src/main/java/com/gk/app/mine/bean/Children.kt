/*
 * One page of ChildrenX items plus paging counters, all nullable, starting at 0 or an empty list.
 */
package com.gk.app.mine.bean

class Children {
    val currPage: Int? = 0
    val list: MutableList<ChildrenX>? = ArrayList()
    val pageSize: Int? = 0
    val totalCount: Int? = 0
    val totalPage: Int? = 0
}
