package com.pridalio.android.gyxx.app.widget.popup;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Prompt shown while a course video is paused at the configured interval (is the learner still
 * watching?): "继续观看" resumes, "退出" ends the watching.
 */
public class GyxxVideoHintPop extends GyxxHintPop {

    public GyxxVideoHintPop(@NonNull Context context, String textCn, String textW, GyxxPopBack back) {
        // The confirm text is "继续观看" and the cancel text "退出"; back decides what each one does.
        super(context, textCn, textW, "继续观看", "退出", back);
    }
}
