/*
 * Change community view built on IBaseCommonMvpView. getChangeList takes a nullable list, so
 * implementations must handle null as well as an empty list.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyProjectInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.base.IBaseCommonMvpView

import java.util.ArrayList

class GktyChangeCommunityContract {

    interface GktyChangeCommunityView : IBaseCommonMvpView{
        fun getChangeList(list: ArrayList<GktyProjectInfoBean>?)

        fun finshRefsh()
    }
}
