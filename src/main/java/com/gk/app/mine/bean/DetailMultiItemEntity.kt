/*
 * Wraps a bill details item or one of its detail rows as a row for a multi-type list adapter.
 */
package com.gk.app.mine.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class DetailMultiItemEntity(
    var type: Int = 1,
    var detailsListItem: BillDetailsList.DetailsListItem?,
    var detail: BillDetailsList.DetailsListItem.Detail?
) : MultiItemEntity {
    /**
     * Returns the mutable type field, which defaults to 1, as the row's view type.
     */
    override val itemType: Int
        get() = type
}
