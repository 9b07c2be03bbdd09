/*
 * Pairs an integer code with a SrlsMakeMettingResult payload; both are immutable.
 */
package com.gk.app.srls.bean

data class SrlsMakeMettingBean(
    val code: Int,
    val result: SrlsMakeMettingResult
)
