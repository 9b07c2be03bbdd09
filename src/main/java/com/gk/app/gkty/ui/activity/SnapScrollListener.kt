/*
 * Reports which page a snapping RecyclerView settled on. Once scrolling goes idle with at least
 * one child shown, it asks the PagerSnapHelper for the snapped view and passes that view's adapter
 * position to the activity's onIndicatorChanged.
 */
package com.gk.app.gkty.ui.activity

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R

class SnapScrollListener(
    private val pagerSnapHelper: PagerSnapHelper,
    private val activity: GktyOpeAtActivity
) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.childCount > 0) {
            val centerView = pagerSnapHelper.findSnapView(
                activity.findViewById<RecyclerView>(R.id.gksq_top_service_recyclerview).layoutManager
            )
            // When no view is snapped, the indicator is left unchanged.
            if (centerView != null) {
                val pos = recyclerView.getChildAdapterPosition(centerView)
                activity.onIndicatorChanged(pos)
            }
        }
    }

}
