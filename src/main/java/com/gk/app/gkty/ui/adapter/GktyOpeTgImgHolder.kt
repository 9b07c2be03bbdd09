package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * One group-buy goods image with its sold-out overlay; the whole tile is the click target.
 */
class GktyOpeTgImgHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
    /**
     * The whole tile, used as the click target.
     */
    var parentView: View = getView(R.id.gkty_tg_img_parent)
    var imgIv: ImageView = getView(R.id.gkty_tg_img_iv) as ImageView
    /**
     * Drawn over imgIv to mark the goods as sold out.
     */
    var outIv: ImageView = getView(R.id.gkty_tg_img_out_iv) as ImageView
}
