/*
 * Lets the user pick one photo from the gallery or take one with the camera, then uploads it as
 * the moment cover and announces the result. A click first passes checkPermissions, then
 * PhotoUtils starts the picker or camera; onActivityResult optionally crops, and uploadCoverImage
 * compresses when needed and runs UploadFileService on a new thread. The upload listener posts a
 * ChangedCoverEvent on EventBus with the first returned URL and closes the screen after a delay,
 * or dismisses the loading dialog on failure. Temporary compressed and cropped files are kept in
 * fields so onDestroy can delete them.
 */
package io.rongcloud.moment.kit.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.Const;
import io.rongcloud.moment.kit.utils.CheckPermissionUtils;
import io.rongcloud.moment.kit.utils.PhotoUtils;
import io.rongcloud.moment.kit.utils.SystemUtils;
import io.rongcloud.moment.kit.views.dialogs.LoadingDialog;
import io.rongcloud.moment.lib.Event;
import io.rongcloud.moment.lib.executor.uploadfile.UploadFileService;
import io.rongcloud.moment.lib.executor.uploadfile.UploadImageListener;
import io.rongcloud.moment.lib.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeCoverActivity extends BaseActivity {
    private static final String TAG = "ChangeCoverActivity";
    private LoadingDialog mLoadingDialog;
    private PhotoUtils photosUtils;
    /**
     * The temporary files from compression and cropping are kept here so onDestroy can delete
     * them.
     */
    private File compressedFile;
    private File croppedFile;
    private UploadImageListener uploadImageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rcm_activity_change_cover);
        ImageButton backButton = findViewById(R.id.btn_back);
        TextView title = findViewById(R.id.title);
        title.setText(R.string.rc_moment_change_cover);
        TextView selectPhotoView = findViewById(R.id.tv_select_photo);
        TextView takePhotoView = findViewById(R.id.tv_take_photo);
        photosUtils = new PhotoUtils(ChangeCoverActivity.this);
        // The dialog cannot be cancelled, so it stays up until the upload result dismisses it or
        // the activity is destroyed.
        mLoadingDialog = LoadingDialog.create(this)
                .setDetailLabel(getResources().getString(R.string.rc_moment_loading))
                .setCancellable(false);
        backButton.setOnClickListener((v) -> {
            finish();
        });
        selectPhotoView.setOnClickListener((v) -> {
            if (checkPermissions()) {
                // Only one image is allowed, because onActivityResult uses the first entry of the
                // returned list.
                photosUtils.setMaxCount(1);
                photosUtils.requestSelectPictures(Const.REQUEST_CODE_SELECT_PHOTO);
            }
        });
        takePhotoView.setOnClickListener((v) -> {
            if (checkPermissions()) {
                photosUtils.requestCamera(Const.REQUEST_CODE_TAKE_PHOTO);
            }
        });

        // Handles the upload result; only the first returned URL becomes the new cover.
        uploadImageListener = new UploadImageListener() {
            @Override
            public void uploadImageCallback(List<String> pictures) {
                File picFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File targetDir = new File(picFolder, "/moment_crop/");
                if (targetDir.exists()) {
                    targetDir.deleteOnExit();
                }
                if (pictures != null && pictures.size() > 0) {
                    Event.ChangedCoverEvent changedCoverEvent = new Event.ChangedCoverEvent();
                    changedCoverEvent.coverUrl = pictures.get(0);
                    // The extra tells listeners whether the private moment list started this
                    // screen; it defaults to false.
                    changedCoverEvent.isPrivateActivity = getIntent().getBooleanExtra("change_cover_from_private_moment_list_activity", false);
                    EventBus.getDefault().post(changedCoverEvent);
                    Handler handler = new Handler(getMainLooper());
                    // The screen closes 1.5 seconds after the event is posted, and the loading
                    // dialog stays shown until onDestroy dismisses it.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1500);
                } else {
                    // An empty or null result counts as failure: the dialog closes and the screen
                    // stays open.
                    mLoadingDialog.dismiss();
                    SystemUtils.showMomentToast(ChangeCoverActivity.this, getResources().getString(R.string.rc_moment_change_cover_failed));
                }
            }

            @Override
            public void onError(int errorCode) {
                // On an upload error only the dialog is dismissed, with no message, and the user
                // can try again.
                mLoadingDialog.dismiss();
            }
        };

    }

    @Override
    protected void onDestroy() {
        // The files are removed only if they were created and still exist.
        if (compressedFile != null && compressedFile.exists()) {
            compressedFile.delete();
        }
        if (croppedFile != null && croppedFile.exists()) {
            croppedFile.delete();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Const.REQUEST_CODE_TAKE_PHOTO:
                    // The camera writes to the uri PhotoUtils prepared, which is resolved to a
                    // file path and uploaded with compression when the file exists.
                    Uri uri = photosUtils.getTakePhotoUri();
                    if (uri != null) {
                        File file = new File(MediaUtils.getFilePathFromContentUri(uri, getContentResolver()));
                        if (file.exists()) {
                            uploadCoverImage(file.getAbsolutePath(), true);
                        }
                    }
                    break;
                case Const.REQUEST_CODE_SELECT_PHOTO:
                    // The picker returns image uris as strings under this key, and only the first
                    // one is used.
                    ArrayList<String> imageList = data.getStringArrayListExtra("key_select_images");
                    if (imageList != null && imageList.size() > 0) {
                        croppedFile = photosUtils.cropPhoto(this, Uri.parse(imageList.get(0)));
                        if (croppedFile == null) { // 如果croppedFile为空，表示不需要裁剪，则压缩文件
                            uploadCoverImage(imageList.get(0), true);
                        }
                    }
                    break;
                case Const.REQUEST_CODE_CROP_IMAGE:
                    // The crop result is uploaded from croppedFile as it is, without a second
                    // compression.
                    uploadCoverImage(croppedFile.getAbsolutePath(), false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, int[] grantResults) {
        // Only denials of this screen's own permission request are handled.
        if (requestCode == Const.REQUEST_CODE_PERMISSION && !CheckPermissionUtils.allPermissionGranted(grantResults)) {
            List<String> notGrant = new ArrayList<>();
            for (String per : permissions) {
                // A permission whose rationale should not be shown is collected as one the user
                // must grant from system settings.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                    notGrant.add(per);
                }
            }
            if (notGrant.size() > 0) {
                // The positive button opens this app's settings page, reusing the same request
                // code.
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, requestCode);
                    }
                };
                CheckPermissionUtils.showPermissionAlert(this, getResources().getString(R.string.rc_moment_grant_permissions) + CheckPermissionUtils.getNotGrantedPermissionMsg(this, notGrant), listener);
            }
        }
    }

    /**
     * 检查需要的权限
     */
    private boolean checkPermissions() {
        // Camera and storage permissions are both needed for either button; the click continues
        // only when this returns true.
        return CheckPermissionUtils.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, Const.REQUEST_CODE_PERMISSION);

    }

    private void uploadCoverImage(String resultUri, boolean isNeedCompress) {
        // An empty path does nothing and shows no dialog.
        if (!TextUtils.isEmpty(resultUri)) {
            if (SystemUtils.isNetworkConnected(ChangeCoverActivity.this)) {
                mLoadingDialog.show();
                List<String> imageUri = null;

                String resultImage = null;
                if (isNeedCompress) {
                    // Compression returns a uri string; its file path is stored in compressedFile
                    // so the copy can be deleted later, and the file is turned back into a content
                    // uri for upload.
                    resultImage = MediaUtils.compressImage(Uri.parse(resultUri), getContentResolver());
                    compressedFile = new File(MediaUtils.getFilePathFromContentUri(Uri.parse(resultImage), getContentResolver()));
                    Uri uri = MediaUtils.getImageContentUri(ChangeCoverActivity.this, compressedFile);
                    resultImage = uri.toString();
                } else {
                    // The cropped file is uploaded through its content uri.
                    resultImage = MediaUtils.getImageContentUri(ChangeCoverActivity.this, croppedFile).toString();
                }
                // The service receives a one-element list holding the content uri.
                imageUri = Collections.singletonList(resultImage);
                UploadFileService uploadFileService = new UploadFileService(getApplicationContext(), imageUri, uploadImageListener);
                // The upload runs on its own thread, and the result comes back through
                // uploadImageListener.
                new Thread(uploadFileService).start();

            } else {
                mLoadingDialog.dismiss();
                SystemUtils.showMomentToast(this, getResources().getString(R.string.rc_moment_network_error));
            }
        }
    }
}
