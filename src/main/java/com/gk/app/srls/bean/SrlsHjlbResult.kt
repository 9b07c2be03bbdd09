/*
 * Wraps a list of SrlsHjlbData items in one Serializable object.
 */
package com.gk.app.srls.bean

import java.io.Serializable

data class SrlsHjlbResult(
    val data: List<SrlsHjlbData>
): Serializable
