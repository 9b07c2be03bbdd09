/*
 * Handles clicks on banner photos. The single-click callback does nothing, and the double-click
 * callback likes the item through the adapter's listener.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.ui.helper.BaseClickListener

class SetBannarClickListener(
    private val adapter: PersonalWorksDetailAdapter,
    private val bean: PersonalFxDataRecord,
    private val itemP: Int
) : BaseClickListener() {

    override fun onSingleClick(v: View) {
    }

    override fun onDoubleClick(v: View) {
        // Only an item whose isLike is the string "0" is liked. Any other value, including null,
        // skips the call.
        if (adapter.mItemClickListener != null && "0" == (bean.isLike)) {
            adapter.mItemClickListener?.goLike(bean, itemP)
        }
    }

}
