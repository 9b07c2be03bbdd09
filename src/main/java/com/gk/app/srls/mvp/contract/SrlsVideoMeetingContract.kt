/*
 * Callbacks for a video session. They carry session info, a maximum time as a Long, start, stop
 * and break-off results, a consult detail that may be null, and consult images.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsConsultDetailBean
import com.gk.app.srls.bean.SrlsConsultImages
import com.gk.app.srls.bean.SrlsStartVideoBean
import com.gk.app.srls.bean.SrlsVideoMeetingInfoBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

/**
 * 视频会见信息
 */
class SrlsVideoMeetingContract {

    interface IVideoMeetingView : IMvpView {

        fun videoMeetingInfo(data: SrlsVideoMeetingInfoBean)

        fun videoMeetingMaximumTime(maxTime: Long)

        fun stopVideoMeetingSuccess()

        fun startVideoMeetingInfo(data: SrlsStartVideoBean)

        fun breakOffVideoMeetingSuccess()

        /**
         * Uses the same SrlsConsultDetailBean as the order detail contract, so both screens read
         * the same shape.
         */
        fun consultSuccess(data: SrlsConsultDetailBean?)

        // type 1 回显 2上传成功
        fun consultImageSuccess(data: ArrayList<SrlsConsultImages>?, type: Int)

    }
}
