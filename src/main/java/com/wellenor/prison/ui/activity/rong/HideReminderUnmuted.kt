/*
 * Hides the reminder overlay and unmutes by re-enabling the default RTC microphone stream, then
 * clears the mute button's selected state and the muted flag so the UI matches the audio.
 */
package com.wellenor.prison.ui.activity.rong

import android.view.View
import android.widget.RelativeLayout

import cn.rongcloud.rtc.api.RCRTCEngine

import com.wellenor.prison.R

class HideReminderUnmuted(private val activity: PrisonMeetingActivity) : () -> Unit { override operator fun invoke() {
        activity.findViewById<RelativeLayout>(R.id.rlReminderBg).visibility = View.GONE
        RCRTCEngine.getInstance().defaultAudioStream.setMicrophoneDisable(false);
        activity.buttonMute.isSelected = false
        activity.muted = false
    }

}
