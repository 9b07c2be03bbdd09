/*
 * Shows the reminder overlay and mutes by disabling the default RTC microphone stream, then marks
 * the mute button selected and sets the muted flag so the UI matches the audio.
 */
package com.wellenor.prison.ui.activity.rong

import android.view.View
import android.widget.RelativeLayout

import cn.rongcloud.rtc.api.RCRTCEngine

import com.wellenor.prison.R

class ShowReminderMuted(private val activity: PrisonMeetingActivity) : () -> Unit { override operator fun invoke() {

        activity.findViewById<RelativeLayout>(R.id.rlReminderBg).visibility = View.VISIBLE
        RCRTCEngine.getInstance().defaultAudioStream.setMicrophoneDisable(true);
        activity.buttonMute.isSelected = true
        activity.muted = true
    }

}
