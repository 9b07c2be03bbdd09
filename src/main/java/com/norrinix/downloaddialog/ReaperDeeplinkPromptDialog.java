package com.norrinix.downloaddialog;

import com.norrinix.activities.ReaperDeeplinkPromptActivity;

public class ReaperDeeplinkPromptDialog {
    public static interface PromptListener {
    }
    public void show() {}
    public ReaperDeeplinkPromptDialog(ReaperDeeplinkPromptActivity a0, PromptListener a1) {
    }
}
