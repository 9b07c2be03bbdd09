/*
 * View contract that shows one institution's details, stops the refresh, and shows a data error in
 * a dialog with a message that may be null.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineInstitutionData
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineInstitutionDetailsContract{
    interface IMineInstitutionDetailsView: IMvpView{
        fun setData(data: MineInstitutionData)

        fun hideRefresh()

        fun showDataErrorDialog(msg: String?)
    }
}
