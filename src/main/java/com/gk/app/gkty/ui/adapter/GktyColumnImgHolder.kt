/*
 * Holds the row's image view, looked up and cast to ImageView once when the holder is built.
 */
package com.gk.app.gkty.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyColumnImgHolder (parent: ViewGroup, resId: Int):
    BaseHolder(parent, resId){
    var imgView = getView(R.id.gkty_item_img) as ImageView
}
