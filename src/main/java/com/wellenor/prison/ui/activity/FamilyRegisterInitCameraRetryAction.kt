/*
 * Retry callback that casts the activity's presenter to FamilyRegisterPresenter and runs
 * initBaiduCamera with the activity again.
 */
package com.wellenor.prison.ui.activity

import com.wellenor.prison.mvp.presenter.FamilyRegisterPresenter

/**
 * 重试回调
 */
internal class FamilyRegisterInitCameraRetryAction(private val activity: FamilyRegisterActivity): () -> Unit{
    override fun invoke() {
        (activity.mPresenter as FamilyRegisterPresenter).initBaiduCamera(activity)
    }
}
