/*
 * Holds the outer layout, the file-type icon and the file-name text of an attachment row, all
 * fetched once when the holder is created.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 操作记录明细：文档附件
 */
class GktyOpeDCommonFileHolder(parent: ViewGroup, resId: Int) :
    BaseHolder(parent, resId) {
    var parentLayout: View
    /**
     * The snake-case field names match the view ids they are fetched by.
     */
    var img_file_type: ImageView
    var tv_file_name: TextView

    init {
        parentLayout = getView(R.id.opeitemd_file_parent)
        img_file_type = getView(R.id.img_file_type)
        tv_file_name = getView(R.id.tv_file_name)
    }
}
