/*
 * Relays only the prepared event of a live holder's player to the adapter's player listener. The
 * info, error and state-change callbacks do nothing.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import com.aliyun.player.bean.InfoBean
import com.dorvarex.lib.config.gkfwtc.utils.player.PlayerListener

class MineOpeLIVEHolderAPlayerListener(
    private val adapter: PersonalWorksDetailAdapter,
    private val holder: PersonalWorksDetailAdapter.MineOpeLIVEHolderA
) : PlayerListener {
    override fun onPrepared(position: Int) {
        if (adapter.mOnPlayerListener!=null){
            // Reports the holder's current adapter position rather than the position argument the
            // player supplies.
            adapter.mOnPlayerListener?.onPrepared(holder.adapterPosition)
        }
    }

    override fun onInfo(position: Int, infoBean: InfoBean) {

    }

    override fun onPlayError(position: Int, error: String) {

    }

    override fun onPlayStateChanged(position: Int, isPaused: Boolean) {

    }

}
