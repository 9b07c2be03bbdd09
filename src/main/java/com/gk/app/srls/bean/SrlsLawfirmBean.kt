/*
 * Wraps a list of SrlsLawfirmDetailBean entries together with the integer tatal.
 */
package com.gk.app.srls.bean

data class SrlsLawfirmBean(
    val tatal: Int,
    val data: List<SrlsLawfirmDetailBean>
)
