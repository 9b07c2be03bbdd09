/*
 * Immutable wrapper whose only field is an ArrayList of ECardCaseBean items.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class ECardCase(
    val list: ArrayList<ECardCaseBean>
)
