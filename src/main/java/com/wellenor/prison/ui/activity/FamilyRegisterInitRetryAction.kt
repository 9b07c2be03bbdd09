/*
 * Retry callback that casts the activity's presenter to FamilyRegisterPresenter and calls
 * initAccessTokenWithAkSk with the activity again.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

/**
 * 重试回调
 */
internal class FamilyRegisterInitRetryAction(private val activity: FamilyRegisterActivity): () -> Unit{
    override fun invoke() {
        (activity.mPresenter as FamilyRegisterPresenter).initAccessTokenWithAkSk(activity)
    }
}
