/*
 * Institution search view. Project and place results each come with isRefresh, and the error,
 * empty, load more and refresh cases each have their own callback.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchData
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class GktyInstitutionSearchContract {
    interface GktyInstitutionSearchView:IMvpView{

        fun getProJect(data :ArrayList<GktyInstitutionSearchData>,isRefresh: Boolean)
        fun placeSuccess(data :ArrayList<GktyInstitutionSearchData>,isRefresh: Boolean)
        fun showDataErrorDialog(message: String?)
        /**
         * tag is a nullable Int, so the empty view can be shown with no tag.
         */
        fun showDataNullView(tag: Int?)
        fun hideLoadMore(b: Boolean)
        fun hideRefresh(b: Boolean)
    }
}
