/*
 * Runs a block on a GkdxPrisonInfo, then returns that instance for chaining.
 */
@file:JvmName("GkdxPrisonInfoKt")

package com.gk.app.gkdx.mvp.bean

fun GkdxPrisonInfo.init(block: (GkdxPrisonInfo) -> Unit): GkdxPrisonInfo {
    block.invoke(this)
    return this
}
