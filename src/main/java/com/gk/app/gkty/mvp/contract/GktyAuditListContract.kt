/*
 * Audit list view built on IBaseOpeMvpView rather than IMvpView, adding separate callbacks for the
 * first page and for each further page.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.mvp.base.IBaseOpeMvpView

import java.util.ArrayList

class GktyAuditListContract {

    interface IGktyAuditListView : IBaseOpeMvpView {
        /**
         * firstEmpty comes only with the first page, while totalCount is passed with both pages.
         */
        fun loadDataSuccess(firstEmpty: Boolean,beans: ArrayList<GktyOpeItemBean>, totalCount:Int)
        fun loadMoreDataSuccess(beans: ArrayList<GktyOpeItemBean>, totalCount:Int)
    }

}
