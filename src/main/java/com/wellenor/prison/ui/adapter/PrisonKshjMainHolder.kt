/*
 * Holds the name and time TextViews of one list row, looking both up once when the holder is
 * created so binding code can set them directly.
 */
package com.wellenor.prison.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.wellenor.prison.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class PrisonKshjMainHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId){

        var itemTvName: TextView
        var itemTvTime: TextView

        init {
            itemTvName = getView(R.id.item_name_tv) as TextView
            itemTvTime = getView(R.id.item_time_tv) as TextView
        }
}
