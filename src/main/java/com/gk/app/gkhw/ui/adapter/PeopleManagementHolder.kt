/*
 * Holds the name-and-phone text view and the remove icon of one people-management row, looking
 * both up once when the holder is created.
 */
package com.gk.app.gkhw.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkhw.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class PeopleManagementHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var nameAndPhone: TextView
    var img_remove: ImageView

    /**
     * Both views are found here, so the layout passed in must contain these ids.
     */
    init {
        nameAndPhone = getView(R.id.tv_name_and_phone_number)
        img_remove = getView<ImageView>(R.id.img_remove)
    }
}
