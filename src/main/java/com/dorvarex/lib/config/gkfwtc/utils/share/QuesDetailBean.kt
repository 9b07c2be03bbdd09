/*
 * Serializable data class holding a text uid and location name, both defaulting to empty.
 */
package com.dorvarex.lib.config.gkfwtc.utils.share

import java.io.Serializable

data class QuesDetailBean(var textUid: String? = "", var locationName: String? = "") : Serializable
