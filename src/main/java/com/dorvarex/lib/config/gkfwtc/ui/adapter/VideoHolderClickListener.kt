/*
 * Handles clicks on a video item. A single click is passed to the holder's render view, and a
 * double click likes the item via the adapter's listener.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.ui.helper.BaseClickListener

class VideoHolderClickListener(
    private val holder: PersonalWorksDetailAdapter.MineOpeVIDEOHolderA,
    private val adapter: PersonalWorksDetailAdapter,
    private val bean: PersonalFxDataRecord,
    private val position: Int
) : BaseClickListener() {

    override fun onSingleClick(v: View) {
        // Nothing happens when the render view is null.
        holder.mAliyunRenderView?.clickOk()
    }

    override fun onDoubleClick(v: View) {
        // Uses the same rule as the banner listener: like only when isLike equals "0".
        if (adapter.mItemClickListener != null && "0" == (bean.isLike)) {
            adapter.mItemClickListener?.goLike(bean, position)
        }
    }

}
