/*
 * Forwards every scroll change of a NestedScrollView to one optional listener, passing only the
 * new vertical offset t; setOnScrollListener replaces any earlier listener.
 */
package com.dorvarex.lib.sdk.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * NestedScrollView that reports its vertical scroll offset to a listener.
 */
class MyNestedScrollView : NestedScrollView {
    /**
     * Both constructors force-unwrap context with !!, so a null context throws a
     * NullPointerException.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?) : super(context!!)

    private var listener:OnScrollListener?=null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScroll(t)
    }

    fun setOnScrollListener(listener:OnScrollListener){
        this.listener = listener
    }
    interface OnScrollListener{
        fun onScroll(scrollY:Int)
    }
}
