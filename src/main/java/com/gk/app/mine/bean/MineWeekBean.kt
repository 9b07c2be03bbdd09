/*
 * Mutable id and name pair whose select flag starts true unless a value is passed.
 */
package com.gk.app.mine.bean

data class MineWeekBean(var id: String, var name: String, var select: Boolean = true)
