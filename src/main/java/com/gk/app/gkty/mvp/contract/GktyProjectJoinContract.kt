/*
 * Builds on IMvpListView and adds a single setData call that takes a list of GktyProjectBean.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyProjectBean
import com.dorvarex.lib.config.platform.mvp.IMvpListView

/**
 * description:加入项目
 */
class GktyProjectJoinContract {
    interface GktyProjectJoinView: IMvpListView {
        fun setData(data: List<GktyProjectBean>)
    }
}
