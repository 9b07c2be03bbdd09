/*
 * Contract for looking up companies by name on an edit screen. The model runs the search and
 * returns its disposable observer, and the view shows the matched companies.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.Company
import com.gk.app.mine.bean.CompanyBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import io.reactivex.observers.DisposableObserver

class MineEditContract{
    interface IMineEditView : IMvpView{
        fun setCompanyList(list: List<Company>)
    }

    interface IMineEditModel{
        /**
         * name is the search text; the matches come back through the raw-response observer passed
         * in.
         */
        fun getCompanyNames(name: String,onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*>

    }
}
