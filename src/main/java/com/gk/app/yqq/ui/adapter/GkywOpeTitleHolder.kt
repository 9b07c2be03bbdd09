/*
 * Holds the views of a list row with a title: the outer layout, a dot view and the item name text,
 * each looked up once when the holder is created.
 */
package com.gk.app.yqq.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.gk.app.yqq.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * 带标题的holder
 */
class GkywOpeTitleHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        lateinit var tabLayout:View//父布局
         lateinit var tabV:View//圆点
         lateinit var tabName: TextView//事项名称


    init {

        tabLayout = getView(R.id.yqq_tab_layout)
        tabV = getView(R.id.yqq_tab_name_v)
        tabName = getView(R.id.yqq_tab_name) as TextView

    }
}
