/*
 * Declares a view whose only callback reports that saving a report succeeded.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

class GkWorkReportContract {
    interface IGKWorkReportView: IMvpView {
        fun saveReportSuccess()
    }
}
