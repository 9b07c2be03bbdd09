/*
 * Declares the view for a personal video list, built on IBaseCommonMvpView. Lists of
 * PersonalFxDataRecord arrive through three loaders that each carry an Int tag, and also through
 * getWorkListSuccess with a refresh flag. The load-more and refresh callbacks carry a success
 * flag. Per-item actions such as like, collect, delete, range, share, download permission and
 * follow report back with a list position that identifies the affected row.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.base.IBaseCommonMvpView
import com.dorvarex.lib.config.gkfwtc.mvp.bean.LiveStatusData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksDetailData

/**
 * 个人视频列表
 */
class PersonalVideoContract {

    interface PersonalVideoView: IBaseCommonMvpView {
        fun loadFxData(dataSource: List<PersonalFxDataRecord>, tag: Int)
        fun loadGzData(dataSource: List<PersonalFxDataRecord>, tag: Int)
        fun loadPyData(dataSource: List<PersonalFxDataRecord>, tag: Int)
        fun setLoadMoreEnable(enable: Boolean)
        fun hideLoadMore(success: Boolean)
        fun hideRefresh(success: Boolean)
        fun setFootViewContent()
        /**
         * ok is nullable, so the view must handle a missing first page number.
         */
        fun firstPageNo(ok: Int?)

        fun addAttentionSuccess(isAttention: Boolean, followIndex: Int)
        /**
         * Like state arrives here as an integer status plus position, whereas the like callbacks
         * in other contracts use a Boolean.
         */
        fun addWorksLikeSuccess(status: Int, position: Int)
        fun handleDeleteSuccess(workId: String, position: Int)
        fun handleSetWorkRange(range: Int, position: Int)
        fun handleShareAdd(videoPlayInfo: PersonalFxDataRecord, position: Int)
        fun addWorksCollect(status: Int, position: Int)

        fun getLiveStatus(liveStatusData: LiveStatusData, position: Int)
        /**
         * The argument order is position first and status second, which is the reverse of the
         * other per-item callbacks in this view.
         */
        fun allowDownloadSuccess(allowDownloadPosition: Int, downloadAllowStatus: Int)

        fun queryFriendLikeNoticesSuccess(listStringData: ArrayList<String>)
        fun loadWorkDeatil(pfdData: QueryWorksDetailData)
        /**
         * fxData is nullable, so a token result may arrive without a record.
         */
        fun h5GetTokenSuccess(fxData: PersonalFxDataRecord?)
        /**
         * status is a String here, while the other status arguments in this view are Int.
         */
        fun addTvGz(position: Int, status: String)
        //获取作品列表
        fun getWorkListSuccess(data: java.util.ArrayList<PersonalFxDataRecord>, isFrsh: Boolean)
    }
}
