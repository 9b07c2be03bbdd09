/*
 * Gives each item's itemType its own row layout: addItemType maps a type to a layout id, and
 * onCreateDefViewHolder inflates the layout for the requested type.
 */
package com.wellenor.prison.ui.adapter.supAdapter

import android.util.SparseIntArray
import android.view.ViewGroup
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class SupBaseMultiItemQuickAdapter<T, K : BaseViewHolder> : SupBaseQuickAdapter<T, K> where T : MultiItemEntity {

    private var layouts: SparseIntArray? = null

    companion object {
        const val DEFAULT_VIEW_TYPE = -0xff
        const val TYPE_NOT_FOUND = -404
    }

    constructor(data : MutableList<T>): super(data){

    }

    /**
     * The view type is the itemType of the item at this position in the adapter's data list.
     */
    override fun getDefItemViewType(position: Int): Int {
        return data[position].itemType
    }

    protected fun setDefaultViewTypeLayout(layoutResId: Int) {
        addItemType(DEFAULT_VIEW_TYPE, layoutResId)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): K {
        return createBaseViewHolder(parent, getLayoutId(viewType))
    }

    private fun getLayoutId(viewType: Int): Int {
        // An unregistered type returns TYPE_NOT_FOUND, and layouts is null until addItemType has
        // been called once.
        return layouts!!.get(viewType, TYPE_NOT_FOUND)
    }


    /**
     * @param type different entity type,For different type, different layout can be displayed
     * @param layoutResId layout id
     */
    protected fun addItemType(type: Int, layoutResId: Int) {
        // The map is created on first registration, and registering a type again replaces its
        // layout.
        if (layouts == null) {
            layouts = SparseIntArray()
        }
        layouts!!.put(type, layoutResId)
    }
}
