package com.norrinix;

public class AppMiitInfoImpl {
    public void setAppName(String a0) {}
    public void setAppDesc(String a0) {}
    public void setAppSize(long a0) {}
    public void setAppVersionName(String a0) {}
    public void setAppIconUrl(String a0) {}
    public void setAppPrivacyUrl(String a0) {}
    public void setAppPublisher(String a0) {}
    public void setAppPermissionsUrl(String a0) {}
    public void setAppFunctionDescUrl(String a0) {}
    public void setDesc(String a0) {}
    public void setVersionName(String a0) {}
    public void setIconUrl(String a0) {}
    public void setPrivacyUrl(String a0) {}
    public void setPublisher(String a0) {}
    public void setPermissionsUrl(String a0) {}
    public void setFunctionDescUrl(String a0) {}
    public void setDescription(String a0) {}
    public void setVersion(String a0) {}
    public void setPermissionUrl(String a0) {}
    public static Object pendingAppMiitInfo;
}
