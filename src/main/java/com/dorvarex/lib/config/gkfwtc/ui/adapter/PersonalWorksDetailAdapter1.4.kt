package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class PersonalWorksDetailAdapter1 : BaseAdapter<PersonalFxDataRecord, BaseHolder>() {

    // Click handlers attached to the views of a text item in bindTextView
    private fun hideShopLayout(holder: MineOpeTextHolder, view: View?) {
        // GONE also frees the layout space, unlike INVISIBLE.
        holder.shop_rl.setVisibility(View.GONE)
    }

    /**
     * Forwards the tapped record and its position to the listener; nothing happens when no
     * listener is set, since the safe call skips it.
     */
    private fun onGoEditClick(adapter: PersonalWorksDetailAdapter1, record: PersonalFxDataRecord?, i: Int, view: View?) {
        adapter.mItemClickListener?.goEdit(
            record,
            i
        )
    }

    private fun onFinishCloseClick(adapter: PersonalWorksDetailAdapter1, view: View?) {
        adapter.mItemClickListener?.finishClose()
    }
}
