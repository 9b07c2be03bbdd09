/*
 * Connects a video holder's player callbacks to the adapter. Prepared, info and error events are
 * forwarded with the player's position to the adapter's player listener when one is set. State
 * changes instead toggle the holder's play icon and progress row together.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View
import com.aliyun.player.bean.InfoBean
import com.dorvarex.lib.config.gkfwtc.utils.player.PlayerListener

class MineOpeVIDEOHolderAPlayerListener(
    private val adapter: PersonalWorksDetailAdapter,
    private val holder: PersonalWorksDetailAdapter.MineOpeVIDEOHolderA
) : PlayerListener {
    override fun onPrepared(position: Int) {
        if (adapter.mOnPlayerListener!=null){
            adapter.mOnPlayerListener?.onPrepared(position)
        }
    }

    override fun onInfo(position: Int, infoBean: InfoBean) {
        if (adapter.mOnPlayerListener!=null){
            adapter.mOnPlayerListener!!.onInfo(position, infoBean)
        }
    }

    /**
     * The isPaused argument is not used. Visibility is chosen from the render view's playing
     * value, so a null render view matches neither branch and changes nothing.
     */
    override fun onPlayStateChanged(position: Int, isPaused: Boolean) {
        // Player state codes: 3, 2 and 0 hide the overlay; the others listed show it; any other value leaves it as is
        when (holder.mAliyunRenderView?.playing) {
            3, 2, 0
            -> {
                holder.mIconImageView.setVisibility(View.GONE)
                holder.progress_rl.visibility = View.GONE
            }

            7, 5, 4, -1, 1, 6
            -> {
                holder.mIconImageView.setVisibility(View.VISIBLE)
                holder.progress_rl.visibility = View.VISIBLE
            }
        }
    }

    override fun onPlayError(position: Int, error: String) {
        if (adapter.mOnPlayerListener!=null) {
            adapter.mOnPlayerListener!!.onPlayError(position, error)
        }
    }
}
