package com.norrinix;

import com.norrinix.activities.ReaperConfirmActivity;
import com.norrinix.activities.ReaperConfirmDownloadActivity;
import com.norrinix.activities.ReaperDeeplinkPromptActivity;

public class DeviceUtils {
    public static boolean isScreenLocked(ReaperConfirmDownloadActivity a0) { return false; }
    public static boolean isScreenLocked(ReaperDeeplinkPromptActivity a0) { return false; }
    public static boolean isScreenLocked(ReaperConfirmActivity a0) { return false; }
}
