/*
 * Holds the user-info screen's state as lazily created LiveData and runs its network work through
 * UserModel. submitInfo validates a name and sends it; on success it posts true to the status
 * LiveData and caches the name. uploadImgToken requests an upload token, takes the upload type
 * from the local cache and uploads the large and thumb files. For each file it posts the local Uri
 * (or null on failure) to that file's LiveData and passes the returned url to updateUserInfo,
 * which saves and caches the portrait. Results come through observeForever callbacks and
 * postValue, so the activity's observers see them on the main thread.
 */
package cn.rongcloud.sealmeeting.ui.activity.info;

import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.common.net.NetStateLiveData;
import cn.rongcloud.common.net.repo.NetResult;
import cn.rongcloud.common.util.PatternUtil;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.sealmeeting.bean.repo.UploadImgTokenRepo;
import cn.rongcloud.sealmeeting.common.listener.OnRcxUploadImgListener;
import cn.rongcloud.sealmeeting.net.model.UserModel;
import cn.rongcloud.sealmeeting.sealmeetingenum.MediaType;
import cn.rongcloud.sealmeeting.upload.ImgUploadEnum;
import cn.rongcloud.sealmeeting.upload.ImgUploadManager;
import cn.rongcloud.sealmeetingkit.R;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class InfoSetViewModel extends ViewModel {
    private static final String TAG = InfoSetViewModel.class.getSimpleName();
    /**
     * The large and thumb LiveData are created only by their getters, and the upload callbacks
     * post to these fields directly. Their getters must therefore run before an upload, as the
     * activity's initImgUpload does.
     */
    private MutableLiveData<Uri> largeUrlLiveData;
    private MutableLiveData<Uri> thumbUrlLiveData;
    /**
     * Likewise this one must have been created through its getter before updateUserInfo succeeds.
     */
    private MutableLiveData<Boolean> updateUserInfoLiveData;
    private MutableLiveData<String> infoSetNameChangeLiveData;
    private MutableLiveData<Boolean> infoSetInfoStatusLiveData;
    private UserModel userModel;
    /**
     * Holds the LiveData of the most recent modify request; each submitInfo and updateUserInfo
     * call replaces it.
     */
    private NetStateLiveData<NetResult<Void>> netResultNetStateLiveData;
    private NetStateLiveData<NetResult<UploadImgTokenRepo>> uploadImgTokenReqNetStateLiveData;

    public InfoSetViewModel(UserModel userModel) {
        this.userModel = userModel;
    }

    /**
     * An empty or null name, or one rejected by PatternUtil.stringFilterName, stops with a toast
     * before any request is made, and nothing is posted to the status LiveData.
     */
    public void submitInfo(final String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(R.string.info_name_null);
            return;
        }

        if (!PatternUtil.stringFilterName(name)) {
            ToastUtil.showToast(R.string.info_name_error);
            return;
        }
        netResultNetStateLiveData = userModel.modify(name);
        netResultNetStateLiveData
                .getNetStateMutableLiveData()
                .observeForever(
                        new Observer<Integer>() {
                            @Override
                            public void onChanged(Integer integer) {
                                if (netResultNetStateLiveData.isSuccess()) {
                                    setInfoSetInfoStatusLiveData(true);
                                    // 缓存用户名
                                    CacheManager.getInstance().cacheUserName(name);
                                } else {
                                    ToastUtil.showToast(R.string.info_submit_fail);
                                }
                            }
                        });
    }

    public MutableLiveData<Uri> getLargeUrlLiveData() {
        if (largeUrlLiveData == null) {
            largeUrlLiveData = new MutableLiveData<>();
        }
        return largeUrlLiveData;
    }

    public MutableLiveData<Uri> getThumbUrlLiveData() {
        if (thumbUrlLiveData == null) {
            thumbUrlLiveData = new MutableLiveData<>();
        }
        return thumbUrlLiveData;
    }

    public MutableLiveData<Boolean> getUpdateUserInfoLiveData() {
        if (updateUserInfoLiveData == null) {
            updateUserInfoLiveData = new MutableLiveData<>();
        }
        return updateUserInfoLiveData;
    }

    public MutableLiveData<String> getInfoSetNameChangeLiveData() {
        if (infoSetNameChangeLiveData == null) {
            infoSetNameChangeLiveData = new MutableLiveData<>();
        }
        return infoSetNameChangeLiveData;
    }

    public void setInfoSetNameChangeLiveData(String infoSetNameChangeLiveData) {
        if (this.infoSetNameChangeLiveData == null) {
            this.infoSetNameChangeLiveData = new MutableLiveData<>();
        }
        // postValue reaches observers on the main thread later, so a getValue straight after this
        // call may still return the old name.
        this.infoSetNameChangeLiveData.postValue(infoSetNameChangeLiveData);
    }

    public MutableLiveData<Boolean> getInfoSetInfoStatusLiveData() {
        if (infoSetInfoStatusLiveData == null) {
            infoSetInfoStatusLiveData = new MutableLiveData<>();
        }
        return infoSetInfoStatusLiveData;
    }

    public void setInfoSetInfoStatusLiveData(Boolean infoSetInfoStatusLiveData) {
        if (this.infoSetInfoStatusLiveData == null) {
            this.infoSetInfoStatusLiveData = new MutableLiveData<>();
        }
        this.infoSetInfoStatusLiveData.postValue(infoSetInfoStatusLiveData);
    }

    /**
     * Steps 2 and 3 run only for the RCX upload type; each image is uploaded only if its Uri has a
     * non-empty path.
     */
    public void uploadImgToken(Uri largeUri, Uri thumbUri) {
        // 上传头像流程: 1.申请头像上传Token 2.上传大图(largeImg)至云平台 3.上传小图(thumbImg)至云平台
        // 4.修改用户信息
        uploadImgTokenReqNetStateLiveData = userModel.uploadImgToken();
        // Runs for each result of the token request.
        uploadImgTokenReqNetStateLiveData.observeForever(
                uploadImgTokenRepoNetResult -> {
                    // A reply with no data is ignored.
                    UploadImgTokenRepo result = uploadImgTokenRepoNetResult.getData();
                    if (result == null) {
                        return;
                    }
                    int type = result.getType();
                    String token = result.getUploadToken();
                    // The upload domain and the bucket both come from the cache, not from the
                    // token reply.
                    String cacheUploadDomain =
                            CacheManager.getInstance().getMediaUploadServerApi();
                    String bucketName = CacheManager.getInstance().getMediaDownloadServerApi();
                    // 以本地缓存的上传类型为准
                    otherConfig:
                    {
                        int cacheType = CacheManager.getInstance().getMediaUploadImgType();
                        if (type == cacheType) {
                            break otherConfig;
                        }
                        type = cacheType;
                    }

                    // Only the RCX type is handled; for any other type nothing is uploaded or
                    // posted.
                    if (type == ImgUploadEnum.RCX.getType()) {
                        // CountDownLatch 用于两次修改用户信息都失败后才提示失败
                        CountDownLatch countDownLatch = new CountDownLatch(2);
                        // 2.上传大图至云平台(largeImg)
                        if (largeUri != null && !TextUtils.isEmpty(largeUri.getPath())) {
                            // 上传的大图文件
                            File largeImageFile = new File(largeUri.getPath());
                            // A missing file is only logged; the upload is still attempted.
                            if (!largeImageFile.exists()) {
                                SLog.e(TAG, largeImageFile + " file does not exist");
                            }
                            ImgUploadManager.getInstance()
                                    .uploadImgRCX(
                                            cacheUploadDomain,
                                            bucketName,
                                            token,
                                            largeImageFile,
                                            MediaType.FILE_IMAGE.getName(),
                                            new OnRcxUploadImgListener() {
                                                @Override
                                                public void onSuccess(String url) {
                                                    SLog.e("RCX", "largeImageFile Upload Success");
                                                    // The activity receives the local large Uri for
                                                    // display, not the remote url.
                                                    largeUrlLiveData.postValue(largeUri);
                                                    // The empty domain makes updateUserInfo use the
                                                    // returned url unchanged.
                                                    updateUserInfo("", url, countDownLatch);
                                                }

                                                @Override
                                                public void onError(String errorMsg) {
                                                    // Null tells the activity this upload failed. No
                                                    // user update is made for this image, so the latch
                                                    // is not counted down.
                                                    largeUrlLiveData.postValue(null);
                                                    SLog.e("RCX", "largeImageFile Upload Fail");
                                                }
                                            });
                        }
                        // 3.上传小图至云平台(thumbImage)
                        if (thumbUri != null && !TextUtils.isEmpty(thumbUri.getPath())) {
                            // 上传的小图文件
                            File thumbImageFile = new File(thumbUri.getPath());
                            if (!thumbImageFile.exists()) {
                                SLog.e(TAG, thumbImageFile + " file does not exist");
                            }
                            ImgUploadManager.getInstance()
                                    .uploadImgRCX(
                                            cacheUploadDomain,
                                            bucketName,
                                            token,
                                            thumbImageFile,
                                            MediaType.FILE_IMAGE.getName(),
                                            new OnRcxUploadImgListener() {
                                                @Override
                                                public void onSuccess(String url) {
                                                    SLog.e("RCX", "thumbFile Upload Success");
                                                    // As with the large image, the local thumb Uri goes
                                                    // to the activity, and the remote url goes to
                                                    // updateUserInfo.
                                                    thumbUrlLiveData.postValue(thumbUri);
                                                    updateUserInfo("", url, countDownLatch);
                                                }

                                                @Override
                                                public void onError(String errorMsg) {
                                                    thumbUrlLiveData.postValue(null);
                                                    SLog.e("RCX", "thumbFile Upload Fail");
                                                }
                                            });
                        }
                    }
                });
    }

    /**
     * Saves the uploaded portrait url together with the cached name. Example: domain "d" and url
     * "p.png" give "d/p.png"; the empty domain from uploadImgToken keeps the url as is.
     */
    public void updateUserInfo(String domain, String url, final CountDownLatch countDownLatch) {
        // domain 不为空时拼接成完整地址
        String userName = CacheManager.getInstance().getUserName();
        if (!"".equals(domain)) {
            url = domain + "/" + url;
        }
        String uploadUrl = url;
        netResultNetStateLiveData = userModel.modify(userName, uploadUrl);
        netResultNetStateLiveData
                .getNetStateMutableLiveData()
                .observeForever(
                        new Observer<Integer>() {
                            @Override
                            public void onChanged(Integer integer) {
                                // Each successful update caches the name and this url, so when
                                // both images succeed, the portrait from whichever update finishes
                                // last stays cached.
                                if (netResultNetStateLiveData.isSuccess()) {
                                    updateUserInfoLiveData.postValue(true);
                                    CacheManager.getInstance().cacheUserName(userName);
                                    CacheManager.getInstance().cacheUserPortrait(uploadUrl);
                                } else {
                                    countDownLatch.countDown();
                                    // Example: the large update fails (count 2 to 1, no toast),
                                    // then the thumb update fails (1 to 0, toast shown).
                                    if (countDownLatch.getCount() == 0) {
                                        ToastUtil.showToast(R.string.info_submit_fail);
                                    }
                                }
                            }
                        });
    }
}
