/*
 * Callback contract for UploadFileService. uploadImageCallback receives the non-empty URLs of a
 * finished batch. onError receives ERROR_NETWORK when uploading threw, or ERROR_PICTURE when no
 * URL came back.
 */
package io.rongcloud.moment.lib.executor.uploadfile;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface UploadImageListener {

    /**
     * 上传图片回调
     * @param meditaListUrls
     */
    void uploadImageCallback(List<String> meditaListUrls);

    /**
     * 上传图片错误
     * @param i
     */
    void onError(@ERROR_CODE int i);

    @Retention(RetentionPolicy.SOURCE)
    @interface ERROR_CODE {
    }

    /**
     * 网络错误
     */
    int ERROR_NETWORK = 0;

    /**
     * 图片错误
     */
    int ERROR_PICTURE = 1;
}
