/*
 * Serializable holder pairing one page of records with an integer type code.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

data class PersonalFxDataData(
    var page: PersonalFxDataPage,
    var type: Int
):Serializable
