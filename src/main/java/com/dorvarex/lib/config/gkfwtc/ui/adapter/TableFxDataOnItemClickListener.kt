/*
 * Callbacks for items in a table list: three actions on work records (open detail, play, like) and
 * one to open live detail from a TableFxRecord. Each callback also gets the adapter position.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.TableFxRecord

interface TableFxDataOnItemClickListener {
    fun goWorkDeatil(bean: PersonalCenterWorkListRecord, position: Int)
    fun player(bean: PersonalCenterWorkListRecord, position: Int)
    fun like(bean: PersonalCenterWorkListRecord, position: Int)

    fun goLiveDeatil(bean: TableFxRecord, position: Int)
}
