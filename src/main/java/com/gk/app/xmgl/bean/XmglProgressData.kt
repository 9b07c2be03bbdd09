/*
 * One progress report entry, used as the element type of XmglProgressResult.data. Every field is a
 * nullable String that defaults to empty, so readers must still handle null.
 */
package com.gk.app.xmgl.bean

data class XmglProgressData(
    val content: String ?= "",
    val createDt: String ?= "",
    val creatorName: String ?= "",
    val creatorUid: String ?= "",
    val reportDate: String ?= "",
    val risk: String ?="",
    val riskDesc: String ?= "",
    val taskUid: String ?= "",
    val uid: String ?="",
    val updateDt: String ?= "",
    val updateName: String ?= "",
    val updateUid: String ?= "",
    val updatePortraitUrl: String ?= "",
)
