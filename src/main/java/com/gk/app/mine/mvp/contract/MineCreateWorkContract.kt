/*
 * List-view contract for composing a work with media uploads. Video and image uploads report
 * progress, success with remote URLs, or failure with their local paths.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.platform.mvp.IMvpListView

class MineCreateWorkContract{
    interface IMineCreateWorkView : IMvpListView{
        fun videoProgress(uploadNeedUrl: String, localCoverUrl: String)

        fun videoSuccess(compressPath: String, remoteVideoUrl: String, remoteCoverUrl: String, during: Int)

        /**
         * On failure the view gets both the original and the compressed path, a type code and the
         * duration.
         */
        fun videoError(localVideoPath: String,compressPath: String,type: Int,videoDuring: Int)

        fun imgSuccess(localPath: String, remoteUrl: String)

        fun imgError(localUrl: String)

        fun success(data: Any,flag:Int)

        fun h5GetTokenSuccess()

        fun showToast(msg: String?)
    }
}
