/*
 * Declares a feedback form view that is fed NormalListItem entries. Its model loads advice types,
 * uploads an image File, deletes images by URL and sends feedback with a problem, a detail and a
 * list of attachment strings. Every model call returns nothing, so results arrive only through the
 * observer.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.FeedbackTypes
import com.gk.app.mine.bean.NormalListItem
import com.gk.app.mine.bean.PublicUpImgResponse
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.IMvpView
import java.io.File

class MineWriteMessageContract {
    interface IMineWriteMessageView : IMvpView {
        fun setData(data: List<NormalListItem>)
    }

    interface IMineWriteMessageModel {
        fun getAdviceTypes(onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)
        fun uploadImage(
            file: File,
            onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
        )

        fun publicDeleteImage(urls: Array<String>, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)
        fun writeFeedback(
        problem: String,
        detail: String,
        attachments: MutableList<String>,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    )

    }
}
