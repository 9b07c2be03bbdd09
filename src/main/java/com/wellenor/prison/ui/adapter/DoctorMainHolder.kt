/*
 * Row holder that looks up its name and time TextViews once, when it is built from the given
 * layout, so binders can set them directly.
 */
package com.wellenor.prison.ui.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.wellenor.prison.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class DoctorMainHolder(parent: ViewGroup, @LayoutRes resId: Int) : BaseHolder(parent, resId) {

    var itemTvName: TextView = getView(R.id.tv_name) as TextView

    var itemTvTime: TextView = getView(R.id.tv_time) as TextView
}
