/*
 * Declares the view for live setup. It receives the settings bean with the possibly null creation
 * result and whether this was a create. It also receives the nullable result of an image upload.
 */
package com.gk.app.live.mvp.contract

import cn.rongcloud.rce.lib.LiveSettingBean
import com.gk.app.live.mvp.bean.LiveCreateData
import com.gk.app.live.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * @Description: 直播设置
 */
class LiveSetContract {

    interface ILiveSetView : IMvpView {
        fun createLiveSuccess(
        bean: LiveSettingBean,
        t: LiveCreateData?,
        isCreate: Boolean
    )
        fun uploadImageSuccess(bean: PublicUpImgResponse?)
    }

}
