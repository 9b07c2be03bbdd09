/*
 * Groups the view and model interfaces of the MineDetail screen: the view exposes updateAvatar,
 * and the model uploads an avatar as a multipart part, reporting its result through the given
 * observer.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import okhttp3.MultipartBody
import retrofit2.Response

class MineDetailContract {
    interface IMineDetailView : IMvpView {
        fun updateAvatar()
    }
    interface IMineDetailModel{
        fun modifyAvatar(body: MultipartBody.Part, onGkfwtcWithRawResponseObserver: OnGkfwtcWithResponseObserver<*>)
    }
}
