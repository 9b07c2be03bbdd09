/*
 * Holds the views of one attachment row, looked up by id once when the holder is built, so each
 * bind reuses them without new lookups.
 */
package com.gk.app.xmgl.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.xmgl.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class XmglProjectAttachmentHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

    /**
     * Each as cast throws at construction if the layout gives that id a view of another type.
     */
    var tvFileFromDes : TextView = getView(R.id.tv_file_from_des) as TextView
    var tvFileFrom : TextView = getView(R.id.tv_file_from) as TextView
    var tvSizeAndDate : TextView = getView(R.id.tv_file_date_and_size) as TextView
    var tvFileName : TextView = getView(R.id.tv_file_name) as TextView
    var imgFileType : ImageView = getView(R.id.img_file_type) as ImageView
    var imgDel : ImageView = getView(R.id.img_delete) as ImageView
}
