/*
 * Declares callbacks for a rich-text editor view. It receives the initial content, saved content
 * with a random code and key-value map, media results for audio, video and images, and a success
 * call for each kind of post.
 */
package com.gk.app.gkty.mvp.contract

import com.gk.app.gkty.bean.GktyUpkeepTypeBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

class GktyPropertyRichContract {
    interface IGktyPropertyRichView : IMvpView {
        fun initSuccess(richs: ArrayList<RichDetailBean>?)
        fun saveRichSuccess(randCode: String, keyValue: HashMap<String, Any>)
        fun audioSuccess(msgId: String, path: String, duration: Int)
        /**
         * Unlike audioSuccess, msgId and imgUrl may be null here.
         */
        fun videoSuccess(msgId: String?, path: String, imgUrl: String?, duration: Int)
        fun imgSuccess(width: Int, height: Int, msgId: String?, path: String)
        fun showToast(msg: String)
        fun postUpkeepAppealSuccess()
        fun postCommunityDealSuccess()
        fun postUpkeepPmcAssignSuccess()
        fun postUpkeepPmcRejectSuccess()
        fun postMaintainSuccess()
        fun postUpkeepPublishSuccess()
        fun getUpkeepTypeSuccess(list: ArrayList<GktyUpkeepTypeBean>)
    }
}
