/*
 * Supplies the home screen's popup menu. getPopListData pairs two localized titles with their
 * icons by index and returns a new list of BasePopEntity on each call, and the presenter holds no
 * state.
 */
package com.gk.app.yqq.mvp.presenter

import android.content.Context

import com.gk.app.yqq.R
import com.gk.app.yqq.mvp.contract.YqqSmsMainContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.sdk.base.entity.BasePopEntity

import java.util.ArrayList

/**
 * @Description: 首页功能层
 */
class YqqSmsMainPresenter : BaseLifecycleMvpPresenter<YqqSmsMainContract.IYqqSmsMainView>() {

    /**
     * 获取弹出框选项
     */
    fun getPopListData(context: Context): MutableList<BasePopEntity> {
        // Titles and icons are kept in parallel lists and read at the same index, so a new menu
        // item needs one entry in each list, in the same order.
        val entityList = ArrayList<BasePopEntity>()
        val menuTitles = ArrayList<String>()
        val menuIcons = ArrayList<Int>()
        menuTitles.add(context.getString(R.string.yqq_pop_order))
        menuIcons.add(R.mipmap.yqq_icon_pop_order)
        menuTitles.add(context.getString(R.string.yqq_pop_guide))
        menuIcons.add(R.mipmap.yqq_icon_pop_guide)
        for (i in menuTitles.indices) {
            val baseStatusPopEntity = BasePopEntity()
            baseStatusPopEntity.res = menuIcons[i]
            baseStatusPopEntity.title = menuTitles[i]
            entityList.add(baseStatusPopEntity)
        }
        return entityList
    }

}
