/*
 * Click callbacks for personal feed items, each taking a PersonalFxDataRecord that may be null,
 * plus an adapter position.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord

/**
 * Most callbacks have empty default bodies, so an implementer overrides only the ones it needs.
 * addPoints, finishClose and closeAdv have no body and must always be implemented.
 */
interface PersonalDetailOnItemClickListener : PersonalBaseOnItemClickListener{

    /**
     * PersonalHomeClickListener declares the same signature as abstract, so a class implementing
     * both interfaces must override goDeatil itself.
     */
    fun goDeatil(bean: PersonalFxDataRecord?, position: Int) {
        // 点击详情
    }

    // 点击转发
    fun goForward(bean: PersonalFxDataRecord?, position: Int, vpCurrentItem: Int?){

    }

    // 点击收藏
    fun goCollection(bean: PersonalFxDataRecord?, position: Int){

    }

    // 点击点赞
    fun goLike(bean: PersonalFxDataRecord?, position: Int) {}

    // 点击评价
    fun goPj(bean: PersonalFxDataRecord?, position: Int, isShowContent: Boolean) {}

    /**
     * 点击阅读
     */
    fun goRead(bean: PersonalFxDataRecord?, position: Int){

    }

    /**
     * 点击直播
     */
    fun goLiveWord(bean: PersonalFxDataRecord?, position: Int){

    }

    /**
     * 点击小店
     */
    fun goShop(bean: PersonalFxDataRecord?, position: Int){

    }

/*添加积分*/
    fun addPoints(contentId: String?, position: Int)
    fun finishClose()
    /*关闭广告*/
    fun closeAdv(bean: PersonalFxDataRecord?, position: Int)
    // 电视关注
    fun goTvGz(bean: PersonalFxDataRecord?, position: Int, gzStatus: Int) {}
    // 关注
    fun goGz(bean: PersonalFxDataRecord?, position: Int) {}

    fun goEdit(bean: PersonalFxDataRecord?, position: Int){}

    /**
     * Cancel (delete) click for an item; does nothing unless overridden.
     */
    fun delete(bean: PersonalFxDataRecord?){}

}
