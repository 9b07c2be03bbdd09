/*
 * Presenter with a no-op init that holds caller-set fields for user info, type, prisoner, family,
 * phone and jail ids; nothing in it reads them or issues requests.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.api.CorrectionApi
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.mvp.model.NewsModel
import javax.inject.Inject

class CenterServicePresenter @Inject constructor(
    private val newsModel: NewsModel,
    private val corApi: CorrectionApi
) : BasePresenter() {

    var userInfo: LoginResponse? = null
    var type = 0
    var prisonerId = 0L
    var familyId = 0L
    var phone: String? = null
    var jailId = 0L
    fun init() {}

}
