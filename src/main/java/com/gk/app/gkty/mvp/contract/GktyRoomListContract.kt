/*
 * Declares room list callbacks. Rooms arrive grouped in a string-keyed map and other rooms as a
 * flat list, both flagged as refresh or append. There are also empty, role check and add-room
 * notifications.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GktyRoomListGroup
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyRoomListContract {
    interface IRoomListView : IMvpView {
        fun getRoomList(data: HashMap<String, ArrayList<GktyRoomListGroup>>?, isRefresh: Boolean)
        fun showToast(msg: String)
        fun getRoomOtherList(data: List<GktyRoomListGroup>, isRefresh: Boolean)
        fun hideRefresh(b: Boolean)
        fun hideLoadMore(b: Boolean)
        fun noData(tag: Int)
        fun checkRoomRole(data: ArrayList<String>)
        fun addRoom()
    }
}
