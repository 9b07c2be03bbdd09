/*
 * Groups three live lists, default, notice and popular, into one value.
 */
package com.gk.app.live.mvp.bean

data class LiveData(
    val defaultLiveList: List<DefaultLive>,
    val noticeLiveList: List<NoticeLive>,
    val popularLiveList: List<PopularLive>
)
