/*
 * Declares the callbacks the evaluate screen receives: consultation data loaded, lawyer added,
 * evaluation submitted.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsConsultationCompletedData
import com.gk.app.srls.mvp.base.IBaseCommonMvpView

class SrlsEvaluateContract {

    interface ISrlsEvaluateView : IBaseCommonMvpView {

        fun loadDataSuccess(bean: SrlsConsultationCompletedData)

        fun addLawyerSuccess()

        fun evaluateSuccess()

    }

}
