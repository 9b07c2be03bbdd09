package com.gk.app.ygjy.mvp.bean

import java.io.Serializable

/**
 * One line of the prisoner's information: its name (key) and value, as the server's JSON has them.
 */
data class PrisonerItemBean(
    val key: String?,
    val value: String?
) : Serializable
