/*
 * On type 0, stores the new comment count on that row and refreshes it with payload 3005; other
 * types are ignored.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

internal class GoPjCommentAction(
    private val owner: TablePersonalFindFragment,
    private val position: Int
) : (Int, Int) -> Unit {

    override fun invoke(type: Int, num: Int) {
        when (type) {
            0 -> {
                owner.adapter?.dataList?.get(position)?.commentNum = num
                owner.adapter?.notifyItemChanged(position, 3005)
            }
        }
    }
}
