/*
 * Declares the meeting history view: setList hands over HistoryBean items, and hideRefresh takes a
 * flag telling whether refreshing succeeded.
 */
package com.wellenor.prison.mvp.contract

import com.wellenor.prison.bean.info.HistoryBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MeetingHistoryContract {
    /**
     * 会见历史
     */
    interface IMeetingHistoryView : IMvpView {

        fun setList(list: List<HistoryBean>)

        /**
         * 刷新成功  或者 隐藏刷新控件
         */
        fun hideRefresh(success: Boolean)

    }
}
