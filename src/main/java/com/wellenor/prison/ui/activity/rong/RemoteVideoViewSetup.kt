/*
 * Builds a new video view for one remote user's stream and makes it the only child of the
 * activity's large preview container, tagged with that user's id. The input stream is then bound
 * to the view and set to the normal stream type. Tapping the container toggles the call
 * information overlay, based on the activity's isInformationShow flag.
 */
package com.wellenor.prison.ui.activity.rong

import cn.rongcloud.rtc.api.RCRTCRemoteUser
import cn.rongcloud.rtc.api.stream.RCRTCInputStream
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream
import cn.rongcloud.rtc.api.stream.RCRTCVideoView
import cn.rongcloud.rtc.base.RCRTCStreamType
import cn.rongcloud.rtc.core.RendererCommon

internal class RemoteVideoViewSetup(val activity: PrisonMeetingActivity, val remoteUser: RCRTCRemoteUser, val inputStream: RCRTCInputStream) : (() -> Unit) {
    override fun invoke() {
        val videoView = RCRTCVideoView(activity.applicationContext)
        // With both z-order flags off, the video surface keeps its default place behind the window
        // instead of being drawn above other views.
        videoView.setZOrderOnTop(false)
        videoView.setZOrderMediaOverlay(false)
        videoView.tag = remoteUser.userId
        videoView.setSecure(true)
        // Fills the container while keeping the aspect ratio, so edges that don't fit are cropped
        // rather than letterboxed.
        videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        // Clearing first means each call replaces the previous remote view, leaving exactly one
        // video view in the container.
        activity.mLPreviewContainer.removeAllViews()
        activity.mLPreviewContainer.addView(videoView, activity.mLargeLayoutParams)
        // Tapping the remote video toggles the call information overlay
        activity.mLPreviewContainer.setOnClickListener {
            if (activity.isInformationShow) {
                activity.hideVideoCallInformation()
            } else {
                activity.showVideoCallInformation()
            }
        }
        (inputStream as RCRTCVideoInputStream).setVideoView(videoView)
        inputStream.setStreamType(RCRTCStreamType.NORMAL)
    }

}
