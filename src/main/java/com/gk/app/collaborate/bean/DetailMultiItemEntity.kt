/*
 * Pairs a DetailsListItem or its Detail with a type that multi-type adapters read as itemType.
 */
package com.gk.app.collaborate.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class DetailMultiItemEntity(
    var type: Int = 1,
    var detailsListItem: DetailsList.DetailsListItem?,
    var detail: DetailsList.DetailsListItem.Detail?
) : MultiItemEntity {
    override val itemType: Int
        get() = type
}
