package com.wellenor.prison.bean.info

import com.chad.library.adapter.base.entity.MultiItemEntity

/**----------------------------
 * 类功能描述：会见申请被申请人实体类
 *
 *----------------------------*/
data class PrisonerFamilyDipInfo (
        override var itemType: Int = 1,
        var attendee: DiplomatistApplyInfo.Attendee? = null
): MultiItemEntity
