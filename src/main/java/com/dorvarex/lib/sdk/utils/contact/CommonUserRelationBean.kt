/*
 * Serializable wrapper around a read-only list of CommonUserDataBean entries.
 */
package com.dorvarex.lib.sdk.utils.contact

import java.io.Serializable

data class CommonUserRelationBean(
    val data: List<CommonUserDataBean>
) : Serializable
