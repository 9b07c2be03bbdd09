/*
 * Wraps a list of Type entries that defaults to empty rather than null.
 */
package com.gk.app.mine.bean

data class FeedbackTypes(
    var types: List<Type> = emptyList()
)
