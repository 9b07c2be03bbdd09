/*
 * Member view built on the common base view. It receives two member lists, one through getMember
 * and one through getAddMember, plus add and delete confirmations.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineMemberData
import com.dorvarex.lib.config.gkfwtc.mvp.base.IBaseCommonMvpView

class MineMemberContract{
    interface MineMemberView : IBaseCommonMvpView{
        fun okViside(isVisbile: Boolean)
        fun finshRefresh()
        fun getMember(list: ArrayList<MineMemberData>)

        fun addMember()

        fun getAddMember(list: ArrayList<MineMemberData>)

        fun deleteMember()
    }
}
