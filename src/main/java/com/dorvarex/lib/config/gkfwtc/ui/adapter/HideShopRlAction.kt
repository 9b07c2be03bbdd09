/*
 * Hides a video holder's shop row when invoked as a zero-argument callback.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View

class HideShopRlAction(private val holder: PersonalWorksDetailAdapter.MineOpeVIDEOHolderA) :
    Function0<Unit> {
    override fun invoke() {
        holder.shop_rl.visibility = View.GONE
    }
}
