package com.norrinix.downloaddialog;

import com.norrinix.activities.ReaperConfirmDownloadActivity;
import com.norrinix.loader.ReaperAppMiitInfo;

public class EasyInstallDialog {
    public EasyInstallDialog(ReaperConfirmDownloadActivity a0, String a1, ReaperAppMiitInfo a2) {
    }
    public static interface InstallListener {
    }
    public void setAutoDownload(boolean a0) {}
    public void show() {}
    public Object setInstallListener(InstallListener a0) { return null; }
}
