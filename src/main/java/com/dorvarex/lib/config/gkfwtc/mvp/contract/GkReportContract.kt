/*
 * Declares the report view callbacks for a reason list, a cor detail, successful submission, and
 * image upload results.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportCorBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportImgBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportReasonBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkReportContract {
    interface IGkReportView: IMvpView {
        /**
         * The reason list may be null, and isNetError lets the view tell a network failure apart
         * from other results.
         */
        fun getApiReasonResult(list: ArrayList<GkfwtcReportReasonBean>?, isNetError: Boolean)
        fun getApiCorResult(corDetail: GkfwtcReportCorBean)
        fun postConfAddSuccess()
        fun uploadImgResult(list: ArrayList<GkfwtcReportImgBean>)
        /**
         * A re-upload delivers a single image bean, whereas the first upload delivers a whole
         * list.
         */
        fun reUploadImgResult(bean: GkfwtcReportImgBean)
    }
}
