/*
 * Shows a remote user's published video as the activity's single large preview. On invoke it
 * creates a fresh video view, tags it with the remote user's id and sets aspect-fill scaling. It
 * then swaps the view into the preview container and makes a tap on the container toggle the call
 * information overlay. Only after that does it bind the stream to the view and pick the normal
 * stream type.
 */
package com.gk.app.srls.ui.activity

import android.view.View

import cn.rongcloud.rtc.api.RCRTCRemoteUser
import cn.rongcloud.rtc.api.stream.RCRTCInputStream
import cn.rongcloud.rtc.api.stream.RCRTCVideoInputStream
import cn.rongcloud.rtc.api.stream.RCRTCVideoView
import cn.rongcloud.rtc.base.RCRTCStreamType
import cn.rongcloud.rtc.core.RendererCommon

internal class SrlsVideoMeetingActivityRemotePublishPreview(
    private val activity: SrlsVideoMeetingActivity,
    private val rcrtcRemoteUser: RCRTCRemoteUser,
    private val inputStream: RCRTCInputStream
) : () -> Unit{
    /**
     * inputStream must be an RCRTCVideoInputStream; the casts at the end throw ClassCastException
     * for any other stream type.
     */
    override fun invoke() {
        val remoteVideoView = RCRTCVideoView(activity.applicationContext)
        // Both z-order flags are false, so this video surface is not raised above the window or
        // other media surfaces.
        remoteVideoView.setZOrderOnTop(false)
        remoteVideoView.setZOrderMediaOverlay(false)
        remoteVideoView.setTag(rcrtcRemoteUser.getUserId())
        remoteVideoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        // Clearing first leaves exactly one remote view in the container, even when preview runs
        // again for a new stream.
        activity.mLPreviewContainer.removeAllViews()
        activity.mLPreviewContainer.addView(remoteVideoView, activity.mLargeLayoutParams)
        // Tapping the preview toggles the call information overlay
        activity.mLPreviewContainer.setOnClickListener(View.OnClickListener {
            if (activity.isInformationShow) {
                activity.hideVideoCallInformation()
            } else {
                activity.showVideoCallInformation()
            }
        })
        (inputStream as RCRTCVideoInputStream).setVideoView(remoteVideoView)
        (inputStream as RCRTCVideoInputStream).setStreamType(RCRTCStreamType.NORMAL)
    }
}
