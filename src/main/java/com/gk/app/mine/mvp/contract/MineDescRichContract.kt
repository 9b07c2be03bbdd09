/*
 * View contract for a rich-text description editor. Media uploads return remote URLs along with
 * local paths, dimensions or duration. Initialisation, save and update outcomes each have their
 * own callback.
 */
package com.gk.app.mine.mvp.contract

import android.view.View
import com.gk.app.mine.bean.MineCardRichBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * Declared as an interface rather than a class, yet its nested view is reached the same way as in
 * the class-based contracts.
 */
interface MineDescRichContract{
    interface IMineDescRichView: IMvpView{
        fun showToast(msg: String)

        fun deleteViewSuccess(view: View)

        fun imgSuccess(width: Int, height: Int, localUrl: String?, remoteUrl: String)

        fun audioSuccess(localUrl: String,remoteUrl: String,during : Int)

        /**
         * The local video path and the remote cover URL may be null, but the remote video URL may
         * not.
         */
        fun videoSuccess(
        localVideoUrl: String?,
        remoteVideoUrl: String,
        remoteCoverUrl: String?,
        during: Int
    )

        fun initSuccess(bean : MineCardRichBean)

        fun initFail(msg: String)

        fun saveIntroSuccess(isCreate : Boolean)

        fun updateIntroSuccess()
    }
}
