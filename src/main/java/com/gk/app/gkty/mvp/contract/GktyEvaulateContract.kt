/*
 * Evaluate view built on IBaseCommonMvpView: the tag list arrives as an ArrayList, and add success
 * and add failure each take a message string.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyLawyerTagResult
import com.dorvarex.lib.config.gkfwtc.mvp.base.IBaseCommonMvpView

import java.util.ArrayList

class GktyEvaulateContract {
    interface GktyEvaluateView : IBaseCommonMvpView {
        fun getLawyaerList(list: ArrayList<GktyLawyerTagResult>)
        fun addSuccess(s: String)
        fun addFaild(error :String)
    }
}
