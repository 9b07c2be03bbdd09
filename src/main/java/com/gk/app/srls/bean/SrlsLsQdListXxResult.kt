/*
 * Wraps a single SrlsLsQdListXxConsults page under the consults property.
 */
package com.gk.app.srls.bean

data class SrlsLsQdListXxResult(
    val consults: SrlsLsQdListXxConsults
)
