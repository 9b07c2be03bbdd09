/*
 * Wraps a non-null list of intro content items.
 */
package com.gk.app.mine.bean

data class MineIntroListContent(
    val contentList: List<MineIntroListContentX>
)
