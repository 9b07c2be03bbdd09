/*
 * Holds one case area item: its level remark, icon and picture strings, two lists of charge
 * settings, and a mutable selected flag.
 */
package com.gk.app.srls.bean

data class SrlsCaseAreaResult(
    val id: Int,
    val item: String? = "",
    val lawyer_level_remark: String? = "",
    var selected: Boolean = false,
    val consult_charge_settings_sp: List<ChargeSettingList>,
    val consult_charge_settings_tw: List<ChargeSettingList>,
    val lawyer_level_icon: String = "",
    val lawyer_level_pic: String = ""
)
