package com.pridalio.android.gyxx.app.widget.popup;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Anti-fatigue prompt (防止疲劳): shown after a stretch of study with the configured texts;
 * "继续学习" goes on, "休息一下" stops the timer.
 */
public class GyxxFzbHintPop extends GyxxHintPop {

    public GyxxFzbHintPop(@NonNull Context context, String textCn, String textW, GyxxPopBack back) {
        // The confirm text is "继续学习" and the cancel text "休息一下"; what each one does is up to back.
        super(context, textCn, textW, "继续学习", "休息一下", back);
    }
}
