/*
 * Singleton task that moves media between the app and its servers through the dispatcher's HTTP
 * helper. Generic uploads first fetch a media token, then post the file to a configured or
 * token-supplied upload host, and turn the JSON reply into a download URL. Base64 image uploads go
 * to a fixed image endpoint, and their reply is parsed into an ImageFileBnan. The face methods
 * post image files with an x-api-key header to a URL the caller gives. Downloads and the version
 * history request relay the helper's callbacks. Every request reads taskDispatcher from the base
 * task, which receives it through onInit.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.agk.back.ILoadFileClearBack;
import cn.rongcloud.rce.lib.bean.ImageFileBnan;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.MediaTokenInfo;
import cn.rongcloud.rce.lib.model.PinResultCallBack;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.internal.HistoryVersionInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.net.ProgressCallback;
import cn.rongcloud.rce.lib.utils.ImageUrlUtils;

import io.rong.imkit.utils.language.RongConfigurationManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ThemeTask extends ITask {

        /**
         * Relative path of the GET that returns the MediaTokenInfo used to authorise generic
         * uploads; only getMediaToken reads it.
         */
        private static final String USER_GET_MEDIA_TOKEN = "/user/get_image_token";
        // 历史版本列表 (path not given anywhere in the tree: chosen next to AuthTask's "/misc/version")
        private static final String MISC_VERSION_HISTORY = "/misc/version_history";
        /**
         * Holder idiom: the JVM initialises this nested class, and so builds the single ThemeTask,
         * on the first getInstance call. Class initialisation runs once even when callers arrive
         * concurrently.
         */
        private static class SingleTonHolder {
            private static ThemeTask sIns = new ThemeTask();
        }

        /**
         * Private, so the holder's instance is the only one.
         */
        private ThemeTask() {
        }

        public static ThemeTask getInstance() {
            return SingleTonHolder.sIns;
        }

        @Override
        public void onInit(Context context, TaskDispatcher taskDispatcher) {
            super.onInit(context, taskDispatcher);
            // Pushes the media server's maximum file size from feature config into the IM kit's
            // configuration. The value is read once, at init time, so a later change in feature
            // config is not picked up by this line.
            RongConfigurationManager.getInstance().setFileMaxSize(context, FeatureConfigManager.getInstance().getMediaServerInfo().getMaxSize());
        }

        /**
         * Nothing is prepared at login; generic uploads fetch a fresh media token on each call
         * instead.
         */
        @Override
        public void onLoginSuccess(String token, StaffInfo info) {

        }

        /**
         * Cancellation is delegated by tag to the shared HTTP helper.
         */
        public void cancelRequest(String tag) {
            taskDispatcher.getHttpClientHelper().cancelRequest(tag);
        }

        public TaskDispatcher getTaskDispatcher(){ return this.taskDispatcher;}

        /**
         * Download file method
         * @param url file url
         * @param fileName target file name
         * @param callBack result and progress callback
         */
        public void downloadFile(final String url, final String fileName,final PinResultCallBack callBack) {

            // The third argument is passed as null. Success carries no data to the caller, and
            // progress integers are relayed unchanged. callBack is used without a null check, so
            // it must not be null.
            taskDispatcher.getHttpClientHelper().downloadFile(url, fileName,null, new HttpClientHelper.Callback(){

                @Override
                public void onSuccess(Object o) {
                    callBack.onSuccess();

                }

                @Override
                public void onFail(RceErrorCode errorCode) {
                    callBack.onFail(errorCode);
                }
            }, new ProgressCallback() {
                @Override
                public void onProgress(int progress) {
                    callBack.onProgress(progress);
                }
            });
        }

    /**
     * Download speech files
     * @param url file url
     * @param file target file
     * @param callBack result callback
     */
    public void downloadAudioFile(final String url, final File file,final SimpleResultCallback<Object> callBack) {

        // Success drops the helper's result object and reports null. As in downloadFile, callBack
        // must not be null.
        taskDispatcher.getHttpClientHelper().downloadAudioFile(url, file,new HttpClientHelper.Callback(){

            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(null);

            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callBack.onFail(errorCode);
            }
        });
    }
 /**
     * Download file method
     * @param url file url
     */
    public void downloadFileClear(final String url, ILoadFileClearBack<Response> callBack) {
        // The callback goes to the helper as is, so the caller deals with the OkHttp Response
        // directly and no error codes are mapped here.
        taskDispatcher.getHttpClientHelper().downloadFileClear(url,callBack);
    }

    /**
     * upload file
     * @param localFile file to upload
     * @param callback result callback
     */
    public void uploadFile(final File localFile, final SimpleResultCallback<String> callback) {

        // Defaults the type to the image_jpeg name and passes no progress listener.
        uploadFile(localFile, MediaType.FILE_IMAGE.getName(), callback, null);
    }

    public void uploadFile(final File localFile,final String mimeType, final SimpleResultCallback<String> callback) {

        uploadFile(localFile, mimeType, callback, null);
    }

    /**
     * upload audio file
     * @param localFile file to upload
     * @param callback result callback
     */
    public void uploadAudioFile(final File localFile, final SimpleResultCallback<String> callback) {

        // Same generic upload path, with the audio_amr type name and no progress listener.
        uploadFile(localFile, MediaType.FILE_AUDIO.getName(), callback, null);
    }

    /**
     * upload Video file
     * @param localFile file to upload
     * @param callback result callback
     */
    public void uploadVideoFile(final File localFile, final SimpleResultCallback<String> callback
            , final ProgressCallback progressCallback) {

        // Same generic upload path, with the video_3gpp type name and the caller's progress
        // listener.
        uploadFile(localFile, MediaType.FILE_VIDEO.getName(), callback, progressCallback);
    }

    /**
     * upload file
     * @param localFile file to upload
     * @param mime_type media type name, e.g. audio_amr for voice files, video_3gpp for video files
     * @param callback result callback
     */
    public void uploadFile(final File localFile, final String mime_type, final SimpleResultCallback<String> callback
            , final ProgressCallback progressCallback) {

        // The file is checked synchronously before any network work. A null or missing file throws
        // IllegalArgumentException on the caller's thread and never reaches callback.
        if (localFile != null && localFile.exists()) {

        } else {
            throw new IllegalArgumentException(localFile + " file does not exist");
        }

        // Two-step flow: a token request runs first, and the upload is started only inside its
        // success branch. A token failure is passed to callback unchanged, and no upload is
        // attempted.
        getMediaToken(new HttpClientHelper.Callback<MediaTokenInfo>() {

            @Override
            public void onSuccess(final MediaTokenInfo mediaTokenInfo) {

                String uploadUrls = FeatureConfigManager.getInstance().getMediaServerInfo().getUploadUrls();

                if (TextUtils.isEmpty(uploadUrls)) {
                    uploadUrls = "http://" + mediaTokenInfo.getServer();
                }

                // Multipart fields: the token authorises the upload, and key is the bare file
                // name, which getUploadedUrl also uses as its fallback path segment.
                Map<String, Object> params = new HashMap<>();
                params.put("token", mediaTokenInfo.getToken());
                params.put("key", localFile.getName());
                params.put("file", localFile);

                final String filePath = localFile.getAbsolutePath();
                taskDispatcher.getHttpClientHelper().uploadFile(filePath, uploadUrls, params, mime_type, new okhttp3.Callback() {

                    // A transport failure with no HTTP reply is reported as NETWORK_ERROR after
                    // the stack trace is printed.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFail(RceErrorCode.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // A non-2xx reply is closed here because its body is never read. It is
                        // also reported as NETWORK_ERROR, so callers cannot tell it apart from a
                        // transport failure.
                        if (!response.isSuccessful()) {
                            RceLog.i(TAG, "upload failed, http status: " + response.code());
                            response.close();
                            if (callback != null) {
                                callback.onFail(RceErrorCode.NETWORK_ERROR);
                            }
                            return;
                        }

                        // Reads the whole body as a string; OkHttp's string() consumes the body
                        // and closes it.
                        String responseData = response.body().string();
                        // The download base comes from config, or else from the token's domain,
                        // mirroring the upload host choice above. Either branch yields a non-empty
                        // string, which getUploadedUrl needs for its last-character check.
                        String downloadUrls = FeatureConfigManager.getInstance().getMediaServerInfo().getDownloadUrls();
                        if (TextUtils.isEmpty(downloadUrls)) {
                            downloadUrls = "http://" + mediaTokenInfo.getDomain();
                        }

                        String uploadedUrl = getUploadedUrl(downloadUrls, localFile.getName(), responseData);
                        if (callback != null) {
                            callback.onSuccess(uploadedUrl);
                        }
                        RceLog.d(TAG, "uploaded: " + uploadedUrl);
                    }
                }, new ProgressCallback() {
                    @Override
                    public void onProgress(int progress) {
                        // Progress is relayed only when a listener was given; the overloads
                        // without a listener pass null.
                        if (progressCallback != null)
                            progressCallback.onProgress(progress);
                    }
                });
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                if (callback != null) {
                    callback.onFail(errorCode);
                }
            }
        });
    }

    /**
     * The app's release history (HistoryVersionActivity); the result or error code is passed straight through.
     */
    public void getHistoryVersionList(final SimpleResultCallback<HistoryVersionInfo> callback) {
        // callback is invoked without a null check, so it must not be null.
        taskDispatcher.getHttpClientHelper().get(MISC_VERSION_HISTORY, new HttpClientHelper.Callback<HistoryVersionInfo>() {
            @Override
            public void onSuccess(HistoryVersionInfo info) {
                callback.onSuccess(info);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * Get the token of picture upload and download
     * @param callback result callback
     */
    private void getMediaToken(final HttpClientHelper.Callback<MediaTokenInfo> callback) {
        // Thin relay of the token GET: the caller's callback gets the parsed MediaTokenInfo or the
        // error code as is.
        taskDispatcher.getHttpClientHelper().get(USER_GET_MEDIA_TOKEN, new HttpClientHelper.Callback<MediaTokenInfo>() {
            @Override
            public void onSuccess(MediaTokenInfo mediaTokenInfo) {
                callback.onSuccess(mediaTokenInfo);
            }

            @Override
            public void onFail(RceErrorCode errorCode) {
                callback.onFail(errorCode);
            }
        });
    }

    /**
     * Get uploaded file urls
     * @param domain download domain
     * @param fileName name of the uploaded file
     * @param responseData upload response body
     * @return url of the uploaded file
     */
    private String getUploadedUrl(String domain, String fileName, String responseData) {
        // Adds one trailing slash when it is missing. domain must be non-empty, or substring
        // throws. For example, "cdn" becomes "cdn/", and "cdn/" stays as it is.
        if (!"/".equals(domain.substring(domain.length() - 1))) {
            domain = domain + "/";
        }

        String url = null;
        if (!TextUtils.isEmpty(responseData)) {
            try {
                // rc_url.type is read before rc_url.path, so any exception on either read leaves
                // url null. For file a.jpg and base "cdn/": type 1 with path "x/a.jpg" gives
                // "x/a.jpg", type 2 gives "cdn/x/a.jpg", and a reply without rc_url gives
                // "cdn/a.jpg".
                JSONObject resultObj = new JSONObject(responseData);
                JSONObject urlObj = resultObj.getJSONObject("rc_url");
                int type = urlObj.getInt("type");
                url = urlObj.getString("path");
                // Type 1 uses the path exactly as returned; every other type is treated as
                // relative to the download base.
                if (type != 1) {
                    url = domain + url;
                }
            } catch (Exception e) {
                // Any parse problem is logged and swallowed, so the fallback below still yields a
                // URL.
                RceLog.i(TAG, "not private cloud : " + responseData);
            }
        }

        // The fallback also covers an empty reply body: the URL is then the download base plus the
        // bare file name.
        if (url == null) {
            url = domain + fileName;
        }
        return url;
    }


    /**
     * Parses the base64 upload reply. Fields under result are read with the opt getters, so
     * missing ones become 0 or empty strings instead of failing. Bad JSON or a missing result
     * object leaves the bean exactly as constructed.
     */
    private ImageFileBnan getUploadedUrl1(String responseData) {
        ImageFileBnan bnan = new ImageFileBnan();
        if (!TextUtils.isEmpty(responseData)) {
            try {
                JSONObject resultObj = new JSONObject(responseData);
                JSONObject urlObj = resultObj.getJSONObject("result");
                int type = urlObj.optInt("type");
                String json_key = urlObj.optString("json_key");
                String uid = urlObj.optString("uid");
                String creat_dt = urlObj.optString("create_dt");
                String update_dt = urlObj.optString("update_dt");
                bnan.setType(type);
                bnan.setUid(uid);
                bnan.setCreate_dt(creat_dt);
                bnan.setUpdate_dt(update_dt);
                bnan.setJson_key(json_key);
            } catch (Exception e) {
                RceLog.i(TAG, "not private cloud : " + responseData);
            }
        }

        return bnan;
    }

    /**
     * Pairs a numeric code with the type name string that the HTTP helper receives as the upload's
     * media type.
     */
    private enum MediaType {
        FILE_IMAGE(1, "image_jpeg")
        , FILE_AUDIO(2, "audio_amr")
        , FILE_VIDEO(3, "video_3gpp")
        , FILE_TEXT_PLAIN(4, "text_plain");

        private int value = 1;
        private String name = "";

        MediaType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return this.value;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Reverse lookup by numeric code, with FILE_TEXT_PLAIN for unknown codes. For example, 3
         * gives FILE_VIDEO and 9 gives FILE_TEXT_PLAIN.
         */
        public static MediaType setValue(int value) {

            for (MediaType mediaType : MediaType.values()) {
                if (value == mediaType.getValue())
                    return mediaType;
            }

            return MediaType.FILE_TEXT_PLAIN;
        }
    }

    /**
     * Posts the image with a check field sent as its decimal string and no extra headers. Both
     * outcomes are relayed raw, so the caller handles status codes and closes the Response. A
     * missing file throws before any request is made.
     */
    public void registerFaceLivingFile(final File localFile,final String url, final int check ,final OkhttpResultCallback callback) {
        if (localFile != null && localFile.exists()) {
        } else {
            throw new IllegalArgumentException(localFile + " file does not exist");
        }
        String mime_type = MediaType.FILE_IMAGE.getName();
        Map<String,String> headers = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        params.put("file", localFile);
        params.put("check",String.valueOf(check));
        final String filePath = localFile.getAbsolutePath();
        taskDispatcher.getHttpClientHelper().uploadFile(filePath, url, headers,params, mime_type, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                   callback.onFailure(call,e);
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(call,response);
                }
            }
        }, null);
    }

    /**
     * Sends x-api-key like the other face uploads but maps the outcome. A transport failure
     * becomes NETWORK_ERROR, while any HTTP reply, including a non-2xx one, is delivered to
     * onSuccess as the open Response.
     */
    public void uploadFaceFile(final File localFile,final String url, final String key,final SimpleResultCallback<Response> callback) {
        if (localFile != null && localFile.exists()) {
        } else {
            throw new IllegalArgumentException(localFile + " file does not exist");
        }
        String mime_type = MediaType.FILE_IMAGE.getName();
        Map<String,String> headers = new HashMap<>();
        headers.put("x-api-key",key);
        Map<String, Object> params = new HashMap<>();
        params.put("file", localFile);
        final String filePath = localFile.getAbsolutePath();
        taskDispatcher.getHttpClientHelper().uploadFile(filePath, url, headers,params, mime_type, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFail(RceErrorCode.NETWORK_ERROR);
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }, null);
    }

    /**
     * Posts one image with x-api-key to the given URL and relays the raw OkHttp outcome. The
     * request is built the same way as in detectFaceFile and recognitionFaceFile.
     */
    public void registerFaceFile(final File localFile,final String url, final String key,final OkhttpResultCallback callback) {
        if (localFile != null && localFile.exists()) {
        } else {
            throw new IllegalArgumentException(localFile + " file does not exist");
        }
        String mime_type = MediaType.FILE_IMAGE.getName();
        Map<String,String> headers = new HashMap<>();
        headers.put("x-api-key",key);
        Map<String, Object> params = new HashMap<>();
        params.put("file", localFile);
        final String filePath = localFile.getAbsolutePath();
        taskDispatcher.getHttpClientHelper().uploadFile(filePath, url, headers,params, mime_type, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(call,e);
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(call,response);
                }
            }
        }, null);
    }

    /**
     * Same request shape as registerFaceFile: one file field, the image_jpeg type, the x-api-key
     * header and no progress listener.
     */
    public void detectFaceFile(final File localFile,final String url, final String key,final OkhttpResultCallback callback) {
        if (localFile != null && localFile.exists()) {
        } else {
            throw new IllegalArgumentException(localFile + " file does not exist");
        }
        String mime_type = MediaType.FILE_IMAGE.getName();
        Map<String,String> headers = new HashMap<>();
        headers.put("x-api-key",key);
        Map<String, Object> params = new HashMap<>();
        params.put("file", localFile);
        final String filePath = localFile.getAbsolutePath();
        taskDispatcher.getHttpClientHelper().uploadFile(filePath, url, headers,params, mime_type, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(call,e);
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(call,response);
                }
            }
        }, null);
    }

    /**
     * Unlike the other face methods, this one reports missing files through callback with a null
     * Call instead of throwing. The source file is checked first, so when both files are missing
     * only the source error is reported.
     */
    public void verifyFaceFile(final File sourceFile, final File targetFile,final String url, final String key,final OkhttpCallback callback) {
        if (sourceFile != null && sourceFile.exists()) {
            if (targetFile == null || !targetFile.exists()) {
                if (callback != null) {
                    callback.onFailure(null,new IOException("targetFile does not exist"));
                }
                return;
            }
        } else {
            if (callback != null) {
                callback.onFailure(null,new IOException("sourceFile does not exist"));
            }
            return;
        }

        String mime_type = MediaType.FILE_IMAGE.getName();
        Map<String,String> headers = new HashMap<>();
        headers.put("x-api-key",key);
        Map<String, Object> params = new HashMap<>();
        params.put("source_image", sourceFile);
        params.put("target_image", targetFile);
        // Only the source path is passed as filePath, while both images travel as the source_image
        // and target_image fields.
        final String filePath = sourceFile.getAbsolutePath();
        taskDispatcher.getHttpClientHelper().uploadFile(filePath, url, headers,params, mime_type, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(call,e);
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(call,response);
                }
            }
        }, null);

    }


    /**
     * Same shape as detectFaceFile: a missing file throws IllegalArgumentException, and the raw
     * Call and Response go to callback.
     */
    public void recognitionFaceFile(final File localFile,final String url, final String key,final OkhttpResultCallback callback) {
        if (localFile != null && localFile.exists()) {
        } else {
            throw new IllegalArgumentException(localFile + " file does not exist");
        }
        String mime_type = MediaType.FILE_IMAGE.getName();
        Map<String,String> headers = new HashMap<>();
        headers.put("x-api-key",key);
        Map<String, Object> params = new HashMap<>();
        params.put("file", localFile);
        final String filePath = localFile.getAbsolutePath();
        taskDispatcher.getHttpClientHelper().uploadFile(filePath, url, headers,params, mime_type, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(call,e);
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    callback.onResponse(call,response);
                }
            }
        }, null);
    }

    public void uploadBs64File(final String uid,final String jsonkey, final File localFile, final SimpleResultCallback<ImageFileBnan> callback) {

        // Defaults the media type to the image_jpeg name.
        uploadBs64File(uid,jsonkey, localFile, MediaType.FILE_IMAGE.getName(), callback);
    }

    /**
     * upload file of bs64 format
     * @param localFile file to upload
     * @param mime_type media type name, e.g. image_jpeg
     * @param callback result callback
     */
    public void uploadBs64File(final String uid,final String jsonkey, final File localFile, final String mime_type, final SimpleResultCallback<ImageFileBnan> callback) {

        // As in uploadFile, a null or missing file throws on the caller's thread before anything
        // is sent.
        if (localFile != null && localFile.exists()) {

        } else {
            throw new IllegalArgumentException(localFile + " file does not exist");
        }
            // This map is sent as the header map and stays empty. type is fixed to the string "1",
            // and json_key is forwarded as given. No media token is requested here; the endpoint
            // URL comes from ImageUrlUtils.
            HashMap<String, String> map = new HashMap<>();
                Map<String, Object> params = new HashMap<>();
                final String filePath = localFile.getAbsolutePath();
                params.put("file", localFile);
                params.put("json_key",jsonkey);
                params.put("type", "1");
                final String uploadUrls = ImageUrlUtils.getImageUpdateUrl();
                taskDispatcher.getHttpClientHelper().uploadFileBase64(filePath, uploadUrls, map, params, mime_type, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFail(RceErrorCode.NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // Same rule as in uploadFile: a non-2xx reply is closed unread and
                        // reported as NETWORK_ERROR.
                        if (!response.isSuccessful()) {
                            RceLog.i(TAG, "upload failed, http status: " + response.code());
                            response.close();
                            if (callback != null) {
                                callback.onFail(RceErrorCode.NETWORK_ERROR);
                            }
                            return;
                        }

                        String responseData = response.body().string();

                        ImageFileBnan uploadedbean = new ImageFileBnan();
                        // getUploadedUrl1 always returns a bean, even for an unparsable body, so
                        // success is reported whenever the HTTP status is 2xx.
                        uploadedbean = getUploadedUrl1(responseData);

                        if (callback != null) {
                            callback.onSuccess(uploadedbean);
                        }
                        RceLog.d(TAG, "uploadedbean: " + uploadedbean.getUid());
                    }
                }, null);

    }
}
