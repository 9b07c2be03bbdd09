/*
 * Two institution views. One is a paged list with refresh-stop and load-more-stop callbacks. The
 * other is an entry form that receives institution types, uploaded images, existing details and
 * post or update outcomes.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.MineInstitutionData
import com.gk.app.mine.bean.MineInstitutionTypeData
import com.dorvarex.lib.config.platform.mvp.IMvpView

class MineInstitutionEnterContract{
    interface IMineInstitutionListView: IMvpView{
        fun hideRefresh()

        fun hideLoadMore()

        fun showToast(msg : String)

        fun getInstitutionListSuccess(data:List<MineInstitutionData>)
    }

    interface IMineInstitutionEnterView: IMvpView{
        fun getInstitutionTypeListSuccess(data: MutableList<MineInstitutionTypeData>)

        /**
         * The image result carries width, height, a local path that may be null and the remote
         * URL.
         */
        fun imgSuccess(width: Int, height: Int, localUrl: String?, remoteUrl: String)

        fun getInstitutionDetailSuccess(bean: MineInstitutionData)

        fun postInstitutionSuccess()

        fun updateInstitutionSuccess()

        fun showToast(msg : String)
    }
}
