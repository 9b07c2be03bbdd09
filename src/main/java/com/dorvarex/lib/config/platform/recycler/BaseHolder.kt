package com.dorvarex.lib.config.platform.recycler

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of [BaseAdapter]: inflates its layout into the parent (not attached) and finds the
 * row's views by id, keeping each one it has found.
 */
open class BaseHolder : RecyclerView.ViewHolder {

    /**
     * A holder keeps one row layout for its life, so a view found once stays valid for every later
     * bind.
     */
    private val views = SparseArray<View>()

    constructor(parent: ViewGroup, @LayoutRes resId: Int) :
            super(LayoutInflater.from(parent.context).inflate(resId, parent, false))

    /**
     * itemView must not be null; the !! throws at construction.
     */
    constructor(itemView: View?) : super(itemView!!)

    /**
     * The view with [viewId] inside this row, or null when the row has none.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> getView(viewId: Int): T {
        var view = views.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            // A miss is not stored, so an id absent from the row is searched for again on every
            // call.
            if (view != null) views.put(viewId, view)
        }
        // Unchecked: asking for the wrong type fails with ClassCastException where the caller uses
        // the result.
        return view as T
    }
}
