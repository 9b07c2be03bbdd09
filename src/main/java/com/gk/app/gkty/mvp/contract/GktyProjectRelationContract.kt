/*
 * Extends IMvpListView with setData for the selectable projects and with commitResult, which
 * reports whether the commit succeeded.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyProjectSelectBean
import com.dorvarex.lib.config.platform.mvp.IMvpListView

/**
 * description:项目关联
 */
class GktyProjectRelationContract {
    interface GktyProjectRelationView : IMvpListView {
        fun commitResult(success: Boolean)
        fun setData(data: List<GktyProjectSelectBean>)
    }
}
