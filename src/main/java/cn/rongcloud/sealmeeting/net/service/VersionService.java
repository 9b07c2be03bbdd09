/*
 * Retrofit interface for fetching the latest app version record.
 */
package cn.rongcloud.sealmeeting.net.service;

import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.sealmeeting.bean.repo.AppVersionRepo;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface VersionService {
    /**
     * Sends platform and versionCode as query parameters; Retrofit leaves a null versionCode out
     * of the URL.
     */
    @GET("appversion/latest")
    @Headers({"BaseUrl: rce_main"})
    NetStateLiveData<NetResult<AppVersionRepo>> checkAppVersion(
            @Query("platform") String platform,
            @Query("versionCode") Long versionCode
    );
}
