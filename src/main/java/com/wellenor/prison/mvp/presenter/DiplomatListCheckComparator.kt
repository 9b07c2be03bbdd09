/*
 * Orders DiplomatListItem by isCheck, with null treated as false, so unchecked items sort before
 * checked ones.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.bean.info.UIInfo.DiplomatListItem

import kotlin.comparisons.compareValues

/**
 * 大使Item选中排序
 */
class DiplomatListCheckComparator<T> : Comparator<DiplomatListItem> {

    override fun compare(o1: DiplomatListItem, o2: DiplomatListItem): Int {
        return compareValues(o1.isCheck ?: false, o2.isCheck ?: false)
    }
}
