/*
 * Asks VersionService for the latest app version record for the Android platform.
 */
package cn.rongcloud.sealmeeting.net.model;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.common.net.utils.RceRetrofitServiceManager;
import cn.rongcloud.sealmeeting.bean.repo.AppVersionRepo;
import cn.rongcloud.sealmeeting.net.service.VersionService;

public class VersionModel {
    private VersionService versionService;

    public VersionModel() {
        versionService = RceRetrofitServiceManager.getInstance().creat(VersionService.class);
    }

    public NetStateLiveData<NetResult<AppVersionRepo>> checkVersion(){
        // platform and versionCode are both hard-coded, so sending a different code means editing
        // this call.
        return versionService.checkAppVersion("Android",395L);
    }

}
