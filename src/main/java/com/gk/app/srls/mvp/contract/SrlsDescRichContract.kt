/*
 * Callbacks for a RichDetailBean list. initSuccess or initFail report the first load. imgSuccess,
 * audioSuccess and videoSuccess each report one item's local and remote URLs, together with its
 * size or duration.
 */
package com.gk.app.srls.mvp.contract

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

interface SrlsDescRichContract {

    interface ISrlsDescRichView : IMvpView {

        fun initSuccess(riches: ArrayList<RichDetailBean>?)

        fun initFail(msg: String)

        fun imgSuccess(width: Int, height: Int, localUrl: String?, remoteUrl: String)

        fun audioSuccess(localUrl: String, remoteUrl: String, duration: Int)

        fun videoSuccess(
            localVideoUrl: String?,
            remoteVideoUrl: String,
            remoteCoverUrl: String?,
            duration: Int
        )

    }

}
