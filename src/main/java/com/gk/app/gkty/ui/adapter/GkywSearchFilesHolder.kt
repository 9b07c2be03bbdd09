/*
 * Holds the views of one file row, each fetched by id through getView when the holder is built, so
 * an adapter binding the row reuses them instead of looking them up again.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.aries.ui.view.radius.RadiusRelativeLayout
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GkywSearchFilesHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    var tvDate = getView<TextView>(R.id.tv_date)
    var imgChoice = getView<ImageView>(R.id.iv_select_choice)
    var imgFile = getView<ImageView>(R.id.img_file_type)
    var imgMore = getView<ImageView>(R.id.img_more)
    var tvFileName = getView<TextView>(R.id.tv_file_name)
    var tvFileDate = getView<TextView>(R.id.tv_file_date_and_size)
    /**
     * Container for the row's file content, typed as the aries RadiusRelativeLayout.
     */
    var fileLayout = getView<RadiusRelativeLayout>(R.id.rl_file_content)
}
