/*
 * Groups province, city and jail choices, each level nested one list deeper than the level before
 * it.
 */
package com.wellenor.prison.bean.info.UIInfo

data class JailDialogInfo(

        val provinces: MutableList<JailItemInfo>,
        val cities: MutableList<MutableList<JailItemInfo>>,
        val jails: MutableList<MutableList<MutableList<JailItemInfo>>>)
