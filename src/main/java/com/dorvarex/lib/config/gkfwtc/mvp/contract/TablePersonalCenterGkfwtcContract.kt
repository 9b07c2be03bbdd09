/*
 * Declares the personal center view callbacks for identity checks, friend checks, bills, cards,
 * notice counts, home page info, follow changes, organization members, tokens and permission
 * results. Several beans are nullable, so the view must cope with missing data.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.BillBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.CheckIdentityBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.HomePageInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.IsCheckFriendsBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class TablePersonalCenterGkfwtcContract {
    interface TablePersonalCenterGkfwtcView: IMvpView {
        fun checkIdentitySuccess(bean: CheckIdentityBean)
        fun getIsCheckFriendsSuccess(bean: IsCheckFriendsBean?)
        fun getBillListSuccess(bean: BillBean?)
        /**
         * Two card lists arrive in one call, and either one may be null on its own.
         */
        fun getCardListSuccess(yinHang: CardBean?, paper: CardBean?)
        fun deleteCardSuccess()
        fun getNoticenumSuccess(num :Int)
        fun getInfoSuccess(data: HomePageInfoBean)
        fun followSaveOrDel(type: Int)
        fun getChangeInfoSuccess(state :Int)
        /**
         * Organization members arrive as GkfwtcUserBean items from the cn.rongcloud kit package.
         */
        fun getOrganizationSuccess(bean : ArrayList<GkfwtcUserBean>)
        fun h5GetTokenSuccess()
        fun permissionCheckSuccess(data: Boolean, type: Int)
        /**
         * bean is typed Any, so the view has to check its runtime type before using it.
         */
        fun queryUserStatus(bean : Any)
    }
}
