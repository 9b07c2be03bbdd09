/*
 * Profile information view contract. It receives business-card work range data, privacy settings
 * and details, a save confirmation and toast text. The privacy detail may be null.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineBusinessCardData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PrivacyDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineMyInformationContract{
    interface IMineMyInformationView: IMvpView{
        fun handleSetWorkRange(t: MineBusinessCardData)

        fun showToastMsg(t: String)

        fun settingsSuccess(it: UserPrivacySettingsDetailBean)

        fun getPrivacyDetailSuccess(model: PrivacyDetailBean?)

        fun saveSuc()
    }
}
