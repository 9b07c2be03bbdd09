/*
 * Pairs an immutable contact list with a letter count.
 */
package com.gk.app.gkty.bean

data class GktyContact(
    val data: List<GktyContactBean>,
    val letterCount: Int
)
