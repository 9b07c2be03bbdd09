/*
 * Uploads an image file as a multipart POST through OkHttp and reports the resulting URL to a
 * listener, and shows a bottom menu for taking or picking a photo. uploadImgRCX builds the form
 * fields and hands them to uploadFile, which sends the request asynchronously. The response body
 * then goes to getUploadedUrl, which turns it into a full URL. The manager is a single shared
 * instance, and its one piece of mutable state is the dialog field used by showPhotoDialog.
 */
package cn.rongcloud.sealmeeting.upload;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.sealmeeting.common.listener.OnRcxUploadImgListener;
import cn.rongcloud.sealmeeting.ui.widget.BottomMenuDialog;
import cn.rongcloud.sealmeetinglib.util.PhotoUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.Okio;

import org.json.JSONObject;

public class ImgUploadManager {

    public static final String TAG = "ImgUploadManager";

    /**
     * Holder-class singleton: the instance is created when getInstance first touches this class,
     * and JVM class initialisation makes that creation happen once.
     */
    private static class ImgUploadManagerHelper {
        private static final ImgUploadManager IMG_UPLOAD_MANAGER = new ImgUploadManager();
    }

    public static ImgUploadManager getInstance() {
        return ImgUploadManagerHelper.IMG_UPLOAD_MANAGER;
    }


    public void uploadImgRCX(final String uploadUrl, final String domain, String uploadToken, final File file, final String type, final OnRcxUploadImgListener onRcxUploadImgListener) {
        // A null or missing file only logs and returns, so neither listener method is called.
        if(file == null || !file.exists()){
            SLog.e(TAG, file + " file does not exist");
            return;
        }
        // Sent as three form parts; the file itself becomes a file part and token and key become
        // text parts. Because the map is a HashMap, the order of the parts is not fixed.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("token", uploadToken);
        params.put("key", file.getName());
        params.put("file", file);
        uploadFile(file.getAbsolutePath(), uploadUrl, params, type, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is reported directly on the OkHttp callback thread, unlike success.
                e.printStackTrace();
                if (onRcxUploadImgListener != null) {
                    onRcxUploadImgListener.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read whatever the HTTP status, so a non-success reply still produces
                // a URL through the fallback in getUploadedUrl.
                final String result = response.body().string();
                final String url = getUploadedUrl(domain, file.getName(), result);
                if (onRcxUploadImgListener != null) {
                    // Success is handed to ThreadManager.runOnUIThread rather than called on the
                    // OkHttp callback thread.
                    ThreadManager.getInstance().runOnUIThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         onRcxUploadImgListener.onSuccess(url);
                                     }
                                 }
                    );
                }
                SLog.e(TAG, "uploaded: " + url);
            }
        }, null);
    }

    /**
     * 上传文件
     *
     * @param tag:              文件标识
     * @param url:              服务器地址
     * @param params:           请求参数
     * @param callback:         请求回调
     * @param progressCallback：上传进度回调
     */
    private void uploadFile(String tag, String url, Map<String, Object> params, String type, final Callback callback, final ProgressCallback progressCallback) {
        // Each upload builds its own client with 60-second connect, read and write timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        try {
            MultipartBody.Builder requestBody = new MultipartBody.Builder();
            requestBody.setType(MultipartBody.FORM);

            for (String key : params.keySet()) {
                // A File value is read whole into memory and sent with the given content type;
                // every other value is cast to String, so each non-File value must be a String.
                if (params.get(key) instanceof File) {
                    File file = (File) params.get(key);
                    Buffer buffer = new Buffer();
                    buffer.writeAll(Okio.source(file));
                    requestBody.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse(type), buffer.readByteArray()));

                } else {
                    requestBody.addFormDataPart(key, (String) params.get(key));
                }
            }

            RequestBody requestBody1 = null;
            // With a progress callback the body is wrapped in ProgressRequestBody; uploadImgRCX
            // passes null, so its uploads take the plain body.
            if (progressCallback != null) {
                requestBody1 = new ProgressRequestBody(requestBody.build(), progressCallback);
            } else {
                requestBody1 = requestBody.build();
            }


            // The request is tagged with the tag argument, which uploadImgRCX sets to the file's
            // absolute path.
            Request request = new Request.Builder()
                    .url(url)
                    .tag(tag)
                    .post(requestBody1)
                    .build();

            okHttpClient = okHttpClient.newBuilder().writeTimeout(60, TimeUnit.SECONDS).build();
            Call call = okHttpClient.newCall(request);
            // Only forwards both outcomes to the caller's callback.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    callback.onFailure(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    callback.onResponse(call, response);
                }
            });
        } catch (Exception e) {
            // An exception while building the body or the request is only printed, and the
            // caller's callback is never called.
            e.printStackTrace();
        }
    }

    private String getUploadedUrl(String domain, String filePath, String json) {
        // Ensures the domain ends with a slash before paths are appended; for example "files"
        // becomes "files/".
        String last = domain.substring(domain.length() - 1);
        if (!"/".equals(last)) {
            domain = domain + "/";
        }
        String path = null;
        try {
            // Expects an rc_url object in the JSON. Type 1 uses its path as-is, and any other type
            // prefixes the domain, for example "files/" + "a/b.png".
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                JSONObject url = obj.getJSONObject("rc_url");
                int type = url.getInt("type");
                path = url.getString("path");
                if (type != 1) {
                    // relative path should append domain
                    path = domain + path;
                }
            }
        } catch (Exception e) {
            SLog.e(TAG, "not private cloud : " + json);
        }
        // An empty body, unparseable JSON or a missing field leaves path null, so the result falls
        // back to the domain plus the file name, for example "files/img.png".
        if (path == null) {
            path = domain + filePath;
        }
        return path;
    }

    /**
     * Shared across calls, so each showPhotoDialog call replaces the previous dialog and dismisses
     * it if it is still showing.
     */
    private BottomMenuDialog dialog;

    public void showPhotoDialog(final Context context, final PhotoUtil photoUtil) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomMenuDialog(context);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Casts the context to Activity, so the context passed in must be an Activity.
                photoUtil.takePicture((Activity) context);
            }
        });
        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                photoUtil.selectPicture((Activity) context);
            }
        });
        dialog.show();
    }

}
