/*
 * Caches one nested RecyclerView, looked up via getView at creation, so the outer adapter can fill
 * it with an inner list.
 */
package com.dorvarex.lib.config.gkfwtc.ui.holder

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class ServiceModuleTabHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var tabRecyclerView: RecyclerView = getView(R.id.gkfwtc_service_tab_recyclerview)
}
