/*
 * Lets the user take or pick pictures from a bottom sheet, uploads each chosen file and reports
 * every upload to a listener. The constructor builds a PhotoUtils whose path callback is the entry
 * point for results. For a non-empty path list, that callback shows a loading dialog and starts
 * one ThemeTask upload per file. Each upload's callback passes the server URL or error code,
 * together with the local path, to OnUploadPortraitListener. The callback for the last index
 * closes the loading dialog. The constructor's context must be an Activity, since the sheet
 * buttons cast it before calling PhotoUtils.
 */
package cn.rongcloud.rce.kit.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import java.util.List;

public class NewUploadPortraitUtil {
    public static final String IMAGE_FORMAT_JPG = ".jpg";
    private final Context context;
    /**
     * Created in the constructor and never replaced, so it is non-null for the object's whole
     * lifetime. getPhotoUtils exposes this same instance.
     */
    private PhotoUtils photoUtils;

    private OnUploadPortraitListener uploadPortraitListener;

    public NewUploadPortraitUtil(Context context) {
        this.context = context;
        setPortraitChangeListener();
    }

    /**
     * Replaced each time a non-empty batch of paths arrives.
     */
    private LoadingDialog updatePortraitLoading;

    /**
     * Holds the most recently shown sheet. The click handlers read this field at click time, so
     * after another sheet is opened, an older sheet's buttons act on the newer one.
     */
    private Dialog bottomDialog;

    /**
     * Offers camera or gallery, with the video button hidden. Each choice closes the sheet first
     * and then starts the picker through photoUtils. Its results come back through the listener
     * built in setPortraitChangeListener. maxPictureSelectNum caps the gallery selection.
     */
    public void showPhotoVideoDialog(final int maxPictureSelectNum) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.rce_dialog_video_bottom, null);
        bottomDialog = MyDialogUtilKt.showBottomDialog(rootView);
        Button photograph = rootView.findViewById(R.id.photographBtn);
        Button localPhotos = rootView.findViewById(R.id.localPhotosBtn);
        Button videoPhotos = rootView.findViewById(R.id.videoPhotosBtn);
        Button cancel = rootView.findViewById(R.id.cancelBtn);
        videoPhotos.setVisibility(View.GONE);
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                photoUtils.takePicture((Activity) context);
            }
        });

        localPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                photoUtils.selectMultiplePicture((Activity) context, maxPictureSelectNum);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * Shows the same sheet as showPhotoVideoDialog, but bCamera switches modes. When it is false,
     * the camera button only shows a toast saying the camera is unavailable, and the gallery uses
     * selectMultiplePictureNoCamera. bCamera is unboxed inside the handlers, so a null value
     * throws when a button is tapped.
     */
    public void showPhotoDialog(final int maxPictureSelectNum, Boolean bCamera) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.rce_dialog_video_bottom, null);
        bottomDialog = MyDialogUtilKt.showBottomDialog(rootView);
        Button photograph = rootView.findViewById(R.id.photographBtn);
        Button localPhotos = rootView.findViewById(R.id.localPhotosBtn);
        Button videoPhotos = rootView.findViewById(R.id.videoPhotosBtn);
        Button cancel = rootView.findViewById(R.id.cancelBtn);
        videoPhotos.setVisibility(View.GONE);
        photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                if (bCamera)
                    photoUtils.takePicture((Activity) context);
                else
                    MyToastUtil.show("相机暂不可用");
            }
        });

        localPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
                if (bCamera)
                    photoUtils.selectMultiplePicture((Activity) context, maxPictureSelectNum);
                else
                    photoUtils.selectMultiplePictureNoCamera((Activity) context, maxPictureSelectNum);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
    }


    public PhotoUtils getPhotoUtils() {
        return photoUtils;
    }

    /**
     * i and size are the file's index and the batch size. Only the callback with i == size - 1
     * dismisses the loading dialog, whether it succeeds or fails. Example: with three files, the
     * callback for i == 2 closes it, even if the uploads for 0 or 1 have not answered yet. The
     * listener receives empty strings, false and zeros for the parameters that are not known here.
     */
    private void uploadImage(final String imageFilePath, final int i, final int size) {
        File file = new File(imageFilePath);
        ThemeTask.getInstance().uploadFile(file, new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(final String imageUrl) {
                if (i == size - 1 && updatePortraitLoading != null) {
                    updatePortraitLoading.dismiss();
                }
                if (uploadPortraitListener != null) {
                    uploadPortraitListener.onUploadSuccess(imageUrl, imageFilePath, "", "", false, 0, 0);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                if (i == size - 1 && updatePortraitLoading != null) {
                    updatePortraitLoading.dismiss();
                }
                if (uploadPortraitListener != null) {
                    uploadPortraitListener.onUploadFailed(errorCode, imageFilePath, false, "", "", 0, 0);
                }
            }
        });
    }

    private void setPortraitChangeListener() {
        photoUtils = new PhotoUtils(new PhotoUtils.OnPhotoPathsResultListener() {

            @Override
            public void onPhotoPathsResult(List<String> fileAddressList, int duration) {
                // A null or empty list is ignored, so no loading dialog appears for an empty pick.
                if (fileAddressList != null && fileAddressList.size() > 0) {
                    updatePortraitLoading = LoadingDialog.create(context)
                            .setDetailLabel(context.getString(R.string.rce_upload_avatar_loading))
                            .show();
                    // The loop starts every upload without waiting for an earlier upload's
                    // callback.
                    for (int i = 0; i < fileAddressList.size(); i++) {
                        uploadImage(fileAddressList.get(i), i, fileAddressList.size());
                    }
                }
            }

            @Override
            public void onPhotoCancel() {

            }
        });
    }

    public void setUploadPortraitListener(OnUploadPortraitListener uploadPortraitListener) {
        this.uploadPortraitListener = uploadPortraitListener;
    }

    /**
     * The two result methods take their extra parameters in different orders. isBlur follows the
     * two strings on success but comes before the width and height strings on failure.
     */
    public interface OnUploadPortraitListener {

        void onUploadSuccess(String imageUrl, String filstr, String imagePixel, String imageSize, boolean isBlur, int time, int videoDuration);

        void onProgress(int percent);

        void onUploadFailed(RceErrorCode errorCode, String filstr, boolean isBlur, String width, String height, int time, int videoDuration);
    }
}
