/*
 * Callbacks for one screen. Two message lists of different types arrive together in one call,
 * followed by a SrlsBwlTbBean list and a separate count.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsBwlTbBean
import com.gk.app.srls.bean.SrlsNeedListData
import com.gk.app.srls.bean.SrlsNeedListDataX
import com.dorvarex.lib.config.platform.mvp.IMvpView


class SrlsLsChangeMainContract {

    interface ISrlsLsChangeMainView : IMvpView {

        fun loadMsgSuccess(
            datametting: List<SrlsNeedListData>,
            dataRead: List<SrlsNeedListDataX>
        )

        fun loadBwlList(bean: List<SrlsBwlTbBean>)

        fun loadBwlCount(count: Int)

    }

}
