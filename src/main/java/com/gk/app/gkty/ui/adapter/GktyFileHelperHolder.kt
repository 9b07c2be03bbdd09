/*
 * Binds the views of one file row to typed fields when the holder is built, so an adapter can set
 * the row's date, selection mark, type icon, name and details directly.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.aries.ui.view.radius.RadiusRelativeLayout
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * Describe: 文件管理
 */
class GktyFileHelperHolder(parent: ViewGroup,@LayoutRes resId: Int): BaseHolder(parent,resId) {

    lateinit var tvDate:                TextView // 日期
    lateinit var imgChoice:          ImageView // 是否多选
    lateinit var imgFile:               ImageView// 文件类型
    lateinit var imgMore:             ImageView // 更多
    lateinit var tvFileName:         TextView // 文件名
    lateinit var tvFileDate:            TextView // 文件日期、大小
    lateinit var fileLayout: RadiusRelativeLayout// 文件布局

    /**
     * Every lateinit field is assigned here. Each `as` cast throws ClassCastException while the
     * holder is built if the layout has a different view type under that id.
     */
    init {

        tvDate = getView(R.id.tv_date) as TextView
        imgChoice = getView(R.id.iv_select_choice) as ImageView
        imgFile = getView(R.id.img_file_type) as ImageView
        imgMore = getView(R.id.img_more) as ImageView
        tvFileName = getView(R.id.tv_file_name) as TextView
        tvFileDate = getView(R.id.tv_file_date_and_size) as TextView
        fileLayout = getView(R.id.rl_file_content) as RadiusRelativeLayout
    }

}
