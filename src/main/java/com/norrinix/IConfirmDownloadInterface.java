package com.norrinix;

public class IConfirmDownloadInterface {
    public static Object Stub;
    public void onCancelClick() {}
    public void onContinueClick() {}
    public void onDownloadStart() {}
    public void onDownloadBackground() {}
    public void onDownloadPause() {}
    public void onDownloadResume() {}
}
