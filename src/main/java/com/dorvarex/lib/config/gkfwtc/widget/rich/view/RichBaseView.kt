/*
 * Contract for rich item views: getData returns the bound bean, and updateView does nothing unless
 * overridden.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.view

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

interface RichBaseView {

    fun getData(): RichDetailBean?

    fun updateView(bean: RichDetailBean) {

    }

}
