package com.gk.app.srls.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * 上传 or 更改 头像
 */
class SrlsUploadPhotoContract {

    /**
     * An empty marker. It adds nothing to IMvpView.
     */
    interface ISrlsUploadPhotoView : IMvpView {
    }

}
