package com.wellenor.prison.bean.info

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 消费---消费明细列表
 */
class DetailMultiItemEntity(override var itemType: Int = 1,var detailsListItem: CorDetailsList.DetailsListItem?,var detail: CorDetailsList.DetailsListItem.Detail?) : MultiItemEntity{

}
