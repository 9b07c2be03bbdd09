/*
 * Pairs one rich detail item with an integer type and an optional media list.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

import java.util.ArrayList

class GktyRepairItemCommonBean {
    var richBean: RichDetailBean? = null
    var type: Int = 0
    var medias: ArrayList<RichDetailBean>? = null
}
