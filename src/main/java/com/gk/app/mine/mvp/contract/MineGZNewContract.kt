/*
 * List-view contract for follow and follower lists. Each list arrives with a refresh flag,
 * optional search text and a count, alongside a gz_qx callback and toast messages.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineFollowList
import com.gk.app.mine.bean.MineFollowerList
import com.dorvarex.lib.config.platform.mvp.IMvpListView

class MineGZNewContract{
    interface IMineGZView : IMvpListView{
        //关注列表数据
        fun followListSuccess(
        data: List<MineFollowList>,
        isRefresh: Boolean,
        isSearch: String?,
        count: Int
    )

        /**
         * Same shape as followListSuccess but for follower entries; isSearch is nullable, so no
         * search text may be present.
         */
        fun followerListSuccess(
        data: List<MineFollowerList>,
        isRefresh: Boolean,
        isSearch: String?,
        count: Int
    )

        //关注 取关
        fun gz_qx(type: Int)

        fun showToastMsg(msg : String?)
    }
}
