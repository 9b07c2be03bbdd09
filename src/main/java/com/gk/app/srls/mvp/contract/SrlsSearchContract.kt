/*
 * A base search callback set supplies a toast and an address result. Two sub-interfaces add their
 * own results, so each implementer must handle the base two as well.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsAddressSelect
import com.gk.app.srls.bean.SrlsHjzxResult
import com.gk.app.srls.bean.SrlsJailBean
import com.gk.app.srls.bean.SrlsLawfirmBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * 搜索界面
 */
class SrlsSearchContract {

    interface ISrlsSearchView : IMvpView {

        fun showToast(msg: String)

        fun loadAddressSuccelss(srlsAddressSelect: SrlsAddressSelect)
    }

    interface ISrlsLawSearchView : ISrlsSearchView {
        /**
         * loadSuccess comes separately from data, and data may be null even when loadSuccess is
         * true.
         */
        fun searchLawfirmResult(loadSuccess: Boolean, data: SrlsLawfirmBean?)
    }

    interface ISrlsJailSearchView : ISrlsSearchView {

        fun searchJailResult(data: SrlsJailBean?, isFirst: Boolean)
        fun searchHjzxResult(data: SrlsHjzxResult?, isFirst: Boolean)
    }

}
