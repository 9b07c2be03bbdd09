package com.pridalio.android.gyxx.app.widget.popup;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Note that the course video was watched to the end (and is now recorded as learned).
 */
public class GyxxVideoPlayCompletedHintPop extends GyxxHintPop {

    public GyxxVideoPlayCompletedHintPop(@NonNull Context context) {
        // With no cancel text and a null back, the single button only closes the popup.
        super(context, "恭喜您，本节视频已学习完成！", "", "知道了", "", null);
    }
}
