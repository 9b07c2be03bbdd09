/*
 * Pairs GkzbLiveDetail and GkzbStaticticDetail with two viewer-role flags, isFans and isStreamer.
 */
package com.gk.app.live.mvp.bean

data class LiveDetailData(val gkzbLiveDetail: GkzbLiveDetail, val gkzbStaticticDetail: GkzbStaticticDetail, val isFans: Boolean, val isStreamer: Boolean)
