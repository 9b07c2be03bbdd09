/*
 * Does the same as GkhwMeetingUpdateDataCodeAction: it re-requests the meeting detail for
 * mMeetingId through the activity's presenter.
 */
package com.gk.app.gkhw.ui.activity

/**
 * 更新会议数据
 */
class GkhwMeetingUpdateFoodCodeAction(private val activity: GkhwMeetingDetailActivity) :
    Function0<Unit> {

    /**
     * Reloads the full meeting detail.
     */
    override fun invoke() {
        activity.mPresenter.getMeetingDetail(
            activity.mMeetingId
        )
    }
}
