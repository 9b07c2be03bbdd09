package com.wellenor.prison.bean.info

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.wellenor.prison.bean.PrisonerFamily

/**----------------------------
 * 类功能描述：服刑人员家属实体类
 *
 *----------------------------*/
data class PrisonerFamilyInfo (
        override var itemType: Int = 1,
        var prisonerFamily: PrisonerFamily? = null
): MultiItemEntity
