/*
 * Lets the user pick a portrait from a bottom menu, by camera or gallery, through PhotoUtils, then
 * uploads the result and reports to an OnUploadPortraitListener on the UI thread. The PhotoUtils
 * callback records the file URI and starts upload, which sends the thumbnail first and, only after
 * that succeeds, the cropped image when it differs from the thumbnail. upload shares the loading
 * dialog with done and failed, which both close it before notifying the listener. Set the listener
 * before a picture comes back, or the result is dropped silently.
 */
package cn.rongcloud.rce.kit.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.ThemeTask;
import cn.rongcloud.widget.LoadingDialog;

import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import java.io.File;

/**
 * Picks a portrait (camera or gallery, cropped) and uploads it: first the small picture, then the
 * large one; the listener gets both addresses and the local file.
 */
public class UploadPortraitUtil {
    /**
     * Used both to inflate views and, cast to Activity, to start the picker, so it must be an
     * Activity when a menu choice is tapped.
     */
    private final Context context;
    private PhotoUtils photoUtils;
    /**
     * The crop URI when there is one, else the thumbnail URI; it is set before the upload starts,
     * so it holds a value even when the upload fails.
     */
    private Uri uploadFileUri;
    private OnUploadPortraitListener uploadPortraitListener;
    /**
     * Created by upload and dismissed by done or failed, whichever ends the chain.
     */
    private LoadingDialog loadingDialog;
    /**
     * Kept so each menu button can close the menu it was tapped in.
     */
    private Dialog bottomDialog;

    public UploadPortraitUtil(Context context) {
        this.context = context;
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoResultListener() {
            @Override
            public void onPhotoResult(Uri thumbUri, Uri imageCropUri) {
                // Without a thumbnail there is nothing to upload, so no loading dialog appears and
                // the listener is not called.
                if (thumbUri == null) {
                    return;
                }
                uploadFileUri = imageCropUri != null ? imageCropUri : thumbUri;
                upload(thumbUri, imageCropUri);
            }

            @Override
            public void onPhotoCancel() {
            }
        });
    }

    /**
     * Camera allowed by default.
     */
    public void showPhotoDialog() {
        showPhotoDialog(true);
    }

    /**
     * The bottom menu: take a photo (when the camera may be used) or choose one from the gallery.
     * The context must be an Activity.
     */
    public void showPhotoDialog(final boolean camera) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.rce_dialog_video_bottom, null);
        bottomDialog = MyDialogUtilKt.showBottomDialog(rootView);
        Button photograph = rootView.findViewById(R.id.photographBtn);
        Button localPhotos = rootView.findViewById(R.id.localPhotosBtn);
        Button videoPhotos = rootView.findViewById(R.id.videoPhotosBtn);
        Button cancel = rootView.findViewById(R.id.cancelBtn);
        // The shared layout also has a video choice, which a portrait does not need.
        videoPhotos.setVisibility(View.GONE);
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu is closed first, so it is not left behind the camera or gallery screen.
                dismissDialog();
                if (camera) {
                    photoUtils.takePicture((Activity) context);
                } else {
                    MyToastUtil.show("相机暂不可用");
                }
            }
        });
        localPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                photoUtils.selectPicture((Activity) context, true);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    /**
     * Checks isShowing, so closing a menu that is already gone does nothing.
     */
    private void dismissDialog() {
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
        }
    }

    private void upload(final Uri thumbUri, final Uri largeUri) {
        // Shown before the first upload. Every branch below ends in done or failed, which close
        // it.
        loadingDialog = LoadingDialog.create(context)
                .setDetailLabel(context.getString(R.string.rce_upload_avatar_loading))
                .show();
        final String thumbPath = thumbUri.getPath();
        // The thumbnail always goes first; its URL is needed in both success branches.
        ThemeTask.getInstance().uploadFile(new File(thumbPath), new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(final String thumbUrl) {
                // Only one upload when there is no separate large file. For example, a null crop
                // URI gives done(thumbUrl, thumbUrl, thumbPath).
                if (largeUri == null || largeUri.getPath() == null || largeUri.equals(thumbUri)) {
                    done(thumbUrl, thumbUrl, thumbPath);
                    return;
                }
                final String largePath = largeUri.getPath();
                // Nested in the first callback, so the large file starts only after the thumbnail
                // is on the server, and thumbUrl is still in scope for done.
                ThemeTask.getInstance().uploadFile(new File(largePath), new SimpleResultCallback<String>() {
                    @Override
                    public void onSuccessOnUiThread(String largeUrl) {
                        // The reported local path is the large file's, not the thumbnail's.
                        done(thumbUrl, largeUrl, largePath);
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errorCode) {
                        // The thumbnail URL from the first upload is dropped here; the listener
                        // only gets the error.
                        failed(errorCode);
                    }
                });
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                failed(errorCode);
            }
        });
    }

    /**
     * Ends a successful chain: the dialog closes before the listener runs, so the listener may
     * show its own UI.
     */
    private void done(String thumbUrl, String largeUrl, String path) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (uploadPortraitListener != null) {
            uploadPortraitListener.onUploadSuccess(thumbUrl, largeUrl, path);
        }
    }

    /**
     * Ends any failed step, the same way as done.
     */
    private void failed(RceErrorCode errorCode) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (uploadPortraitListener != null) {
            uploadPortraitListener.onUploadFailed(errorCode);
        }
    }

    public PhotoUtils getPhotoUtils() {
        return photoUtils;
    }

    public Uri getUploadFileUri() {
        return uploadFileUri;
    }

    public void setUploadFileUri(Uri uploadFileUri) {
        this.uploadFileUri = uploadFileUri;
    }

    public void setUploadPortraitListener(OnUploadPortraitListener listener) {
        this.uploadPortraitListener = listener;
    }

    /**
     * Results of an upload, on the UI thread. Implement the form you need.
     */
    public interface OnUploadPortraitListener {
        /**
         * Addresses of the small and the large picture, and the uploaded local file.
         */
        default void onUploadSuccess(String thumbUrl, String largeUrl, String path) {
            // Forwards to the two-argument form, so a listener that overrides only that form is
            // still called. Overriding this one replaces the forwarding.
            onUploadSuccess(thumbUrl, largeUrl);
        }

        default void onUploadSuccess(String thumbUrl, String largeUrl) {
        }

        default void onUploadFailed(RceErrorCode errorCode) {
        }
    }
}
