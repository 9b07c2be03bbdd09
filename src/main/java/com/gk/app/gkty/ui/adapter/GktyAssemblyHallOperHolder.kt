/*
 * Holds references to four views looked up by id in the supplied layout: the title text, the
 * featured and pinned flag images, and the root ConstraintLayout of the item.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyAssemblyHallOperHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId)  //主要服务界面:运营者
{
    //标题
    var tvTitle: AppCompatTextView = getView(R.id.tv_title)

    //加精标志
    var ivJing: ImageView = getView(R.id.ivJing)

    //置顶标志
    var ivTop: ImageView = getView(R.id.ivTop)

    //整个Item
    var item_view: ConstraintLayout = getView(R.id.item_view)

}
