/*
 * Narrower listener that declares only the detail click, with no default body.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord

interface PersonalHomeClickListener : PersonalBaseOnItemClickListener {
    // 点击详情
    fun goDeatil(bean: PersonalFxDataRecord?, position: Int)
}
