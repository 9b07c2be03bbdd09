/*
 * Hook for opening a rich item's detail by type; textUid defaults to null.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.view

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

interface OpeAppletListener {
    fun goMoreDeatil(type:String, bean: RichDetailBean, textUid: String? = null)
}
