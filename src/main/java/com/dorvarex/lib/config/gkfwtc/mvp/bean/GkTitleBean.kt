/*
 * Pairs a changeable name string with a fixed Int drawableId; data class equality compares both
 * fields.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkTitleBean(var name: String, val drawableId: Int)
