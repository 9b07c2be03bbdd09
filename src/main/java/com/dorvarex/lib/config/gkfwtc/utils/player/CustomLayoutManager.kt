package com.dorvarex.lib.config.gkfwtc.utils.player

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that moves one full page at a time (short-video style) and tells its listener which page
 * came into view, which one left, and when the shown page is scrolled half away.
 */
class CustomLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    interface OnViewPagerListener {
        /** The page at [position] is now the shown one. */
        fun onPageSelected(position: Int)

        /** The page at [position] has left the screen. */
        fun onPageRelease(position: Int)

        /** The shown page at [position] is scrolled more than half away. */
        fun onPageHideHalf(position: Int)

        /** The page at [position] is shown again after a scroll that did not change the page. */
        fun onPageShow(position: Int) {}
    }

    private val snapHelper = PagerSnapHelper()
    private var listener: OnViewPagerListener? = null
    private var recyclerView: RecyclerView? = null
    private var currentPosition = RecyclerView.NO_POSITION
    private var hiddenHalf = false
    private var preloadItemCount = 0

    fun setOnViewPagerListener(listener: OnViewPagerListener?) {
        this.listener = listener
    }

    /** How many pages beyond the shown one are laid out ahead. */
    fun setPreloadItemCount(count: Int) {
        preloadItemCount = count.coerceAtLeast(0)
    }

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        if (preloadItemCount > 0) {
            val page = if (orientation == VERTICAL) height else width
            extraLayoutSpace[0] = 0
            extraLayoutSpace[1] = page * preloadItemCount
        } else {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace)
        }
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        if (view.onFlingListener == null) {
            snapHelper.attachToRecyclerView(view)
        }
        view.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(child: View) {
                if (currentPosition == RecyclerView.NO_POSITION && childCount == 1) {
                    currentPosition = getPosition(child)
                    listener?.onPageSelected(currentPosition)
                }
            }

            override fun onChildViewDetachedFromWindow(child: View) {
                listener?.onPageRelease(getPosition(child))
            }
        })
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != RecyclerView.SCROLL_STATE_IDLE) return
        val snapView = snapHelper.findSnapView(this) ?: return
        val position = getPosition(snapView)
        if (position != currentPosition) {
            currentPosition = position
            listener?.onPageSelected(position)
        } else if (hiddenHalf) {
            listener?.onPageShow(position)
        }
        hiddenHalf = false
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        checkHalf()
        return scrolled
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        checkHalf()
        return scrolled
    }

    private fun checkHalf() {
        if (hiddenHalf || currentPosition == RecyclerView.NO_POSITION) return
        val view = findViewByPosition(currentPosition) ?: return
        val page = if (orientation == VERTICAL) height else width
        val offset = if (orientation == VERTICAL) view.top else view.left
        if (page > 0 && kotlin.math.abs(offset) > page / 2) {
            hiddenHalf = true
            listener?.onPageHideHalf(currentPosition)
        }
    }
}
