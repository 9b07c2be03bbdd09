package com.gk.app.gkhw.ui.activity

import com.gk.app.gkhw.mvp.presenter.GkhwMeetingDetailPresenter

/**
 * 更新会议数据
 */
class GkhwMeetingUpdateFoodCodeAction(private val activity: GkhwMeetingDetailActivity) :
    Function0<Unit> {

    /**
     * Reloads the full meeting detail; mPresenter must be a GkhwMeetingDetailPresenter.
     */
    override fun invoke() {
        (activity.mPresenter as GkhwMeetingDetailPresenter).getMeetingDetail(
            activity.mMeetingId
        )
    }
}
