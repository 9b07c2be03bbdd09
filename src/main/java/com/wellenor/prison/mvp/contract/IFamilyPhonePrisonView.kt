/*
 * A single callback that receives a PrisonBean to charge for.
 */
package com.wellenor.prison.mvp.contract

import com.wellenor.prison.bean.info.PrisonBean

/**
 * 亲情电话-被探视人列表接口
 */
interface IFamilyPhonePrisonView {
    fun goCharge(prison: PrisonBean)
}
