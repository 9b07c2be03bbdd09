/*
 * Declares four interfaces. They cover header info with follow state, an introduction list of
 * SrlsRichDetailBean, a click listener for its image, video and audio items, and a paged
 * LawOfficeLawyerBean list. Only the listener does not extend IMvpView, so any class can implement
 * it.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.LawOfficeLawyerBean
import com.gk.app.srls.bean.SrlsLawOfficeInfoBean
import com.gk.app.srls.bean.SrlsRichDetailBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class SrlsLawOfficeDetailsContract {

    /**
     * 1、律所信息展示Or关注
     */
    interface SrlsLawOfficeDetailsView : IMvpView {

        fun lawOfficeDetailsSuccess(data: SrlsLawOfficeInfoBean?)

        fun getFollowedSuccess(hasFollowed: Boolean)

        fun postFollowSaveOrDelSuccess(delAttention: Boolean)

    }

    /**
     * 机构介绍的列表展示
     */
    interface SrlsLawOfficeIntroduceView : IMvpView {

        fun loadDataSuccess(list: ArrayList<SrlsRichDetailBean>?)

        fun loadDataError()

        fun hideRefresh(finishOrLoadFail: Boolean)

    }

    /**
     * 机构Itembanner点击逻辑
     */
    interface LawOfficeIntroduceOnItemClickListener {
        /**
         * Only imageDetail takes a non-null string; the video and audio handlers must cope with
         * null URLs.
         */
        fun imageDetail(img: String)
        //点击视频播放
        fun videoPlay(videoUrl: String?)
        //点击语音播放
        fun audioPlay(url: String?)
    }

    /**
     * 律所的律师信息展示
     */
    interface SrlsLawOfficeLawyerView : IMvpView {

        fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<LawOfficeLawyerBean>?)

        /**
         * Later pages come as a non-null list, unlike the nullable list passed to loadDataSuccess.
         */
        fun loadMoreDataSuccess(beans: ArrayList<LawOfficeLawyerBean>)

        fun loadDataError()

        fun hideRefresh(finishOrLoadFail: Boolean)

        fun hideLoadMore(finishOrLoadFail: Boolean)

        fun setLoadMoreEnable(enable: Boolean)

    }

}
