/*
 * View-only contract for a channel list screen. The presenter reports list loads and each channel
 * edit, and stops the refresh and load-more indicators.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineChannelData
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineChannelContract{
    interface IMineChannelView : IMvpView{
        fun handleChannelList(model: ArrayList<MineChannelData>?)

        fun moveChannel()

        fun hideChannel()

        fun deleteChannel()

        fun saveChannelSuccess(data: MineChannelData?)

        fun hideRefresh()

        fun hideLoadMore()

        fun showToastMsg(t: String?)

        /**
         * Passes the new name together with the row position it belongs to.
         */
        fun renameChannelSuccess(channelName: String, position: Int)

    }
}
