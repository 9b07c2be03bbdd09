/*
 * Progress entry with non-null fields, adding riskCName and an integer isTaskManager. It is a
 * plain class, so equality is by identity, and Serializable lets Java serialization write it.
 */
package com.gk.app.xmgl.bean

import java.io.Serializable

class XmglProgressListData(
    val content: String,
    val createDt: String,
    val creatorName: String,
    val creatorUid: String,
    val reportDate: String,
    val risk: String,
    val riskDesc: String,
    val taskUid: String,
    val uid: String,
    val updateDt: String,
    val updateName: String,
    val updateUid: String,
    val riskCName: String,
    val isTaskManager: Int
) : Serializable
