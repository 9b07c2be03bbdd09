/*
 * Nullable family id, total and Echage list, bundled immutably.
 */
package com.wellenor.prison.bean.info

data class RechargeRecord(
        val familyId: Int?,
        val total: Int?,
        val echages: List<Echage>?
)
