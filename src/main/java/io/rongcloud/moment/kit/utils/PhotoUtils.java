/*
 * Gets images for an Activity from the camera, from an in-app multi-picture selector, or through a
 * system crop activity. showGetMediaDialog offers camera or album, and each choice starts an
 * activity for result with a Const request code. The caller's Activity receives the results. After
 * a camera capture it reads getTakePhotoUri, which createImageFile set. After a crop it uses the
 * File that cropPhoto returned, because the cropper writes there.
 */
package io.rongcloud.moment.kit.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import io.rong.common.RLog;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.Const;
import io.rongcloud.moment.kit.activity.SelectPicturesActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 通过相机、相册 获取图片
 */
public class PhotoUtils {
    private static final String TAG = "PhotoUtils";
    /**
     * Holds Uri.parse of the absolute path of the latest camera file, which is a plain path rather
     * than the content Uri handed to the camera.
     */
    private Uri mCurrentPhotoPath;

    private AlertDialog mDialog;
    private Activity mActivity;
    /**
     * Sent as the max_checked_size extra, which limits how many pictures the selector may return.
     */
    private int maxCount = 9;

    public PhotoUtils(Activity activity) {
        mActivity = activity;
    }


    public void showGetMediaDialog() {
        mDialog = new AlertDialog.Builder(mActivity).create();
        // The layout is set on the window after show(), and the two TextViews are looked up inside
        // it.
        mDialog.show();
        Window window = mDialog.getWindow();
        window.setContentView(R.layout.rcm_moment_dialog_select_pictures);
        TextView tvTakingPictures = window.findViewById(R.id.tv_taking_pictures);
        TextView tvSelectingAlbums = window.findViewById(R.id.tv_selecting_albums);
        tvTakingPictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCamera(Const.REQUEST_CODE_TAKE_PHOTO);
                if (mDialog != null)
                    mDialog.dismiss();
            }
        });
        tvSelectingAlbums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestSelectPictures(Const.REQUEST_CODE_SELECT_PHOTO);
                if (mDialog != null)
                    mDialog.dismiss();
            }
        });
    }

    /**
     * Returns null until requestCamera has created a file, and keeps the file's path Uri even if
     * no camera app was launched.
     */
    public Uri getTakePhotoUri() {
        return mCurrentPhotoPath;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void requestSelectPictures(int requestCode) {
        Intent intent = new Intent(mActivity, SelectPicturesActivity.class);
        intent.putExtra("max_checked_size", maxCount);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public void requestCamera(int requestCode) {
        Uri photoFile;
        try {
            // If creating the file or resolving the FileProvider Uri throws, the error is printed
            // and no camera is started, so the caller gets no result.
            File file = createImageFile();
            // The authority is the package name plus ".FileProvider", which must match the
            // provider declared for this app.
            photoFile = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".FileProvider", file);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles ACTION_IMAGE_CAPTURE, nothing is started, although the empty temp
        // file already exists.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            List<ResolveInfo> resInfoList = mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                //将 URI 的临时读写权限授予每个能响应拍照 Intent 的应用
                mActivity.grantUriPermission(packageName, photoFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Write access lets the camera app save the photo into our file; read access is
                // granted alongside it.
                mActivity.grantUriPermission(packageName, photoFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);

            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFile);
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Returns null when no activity handles the crop action. Otherwise it returns the file the
     * crop result should be written to, delivered with REQUEST_CODE_CROP_IMAGE.
     */
    public File cropPhoto(final Activity activity, Uri selectImageUri) {


        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(selectImageUri, "image/*");
        /**
         * 遍历所有支持该Intent的应用，没有应用能够响应时返回 null
         */
        List<ResolveInfo> cropActivities = activity.getPackageManager()
                .queryIntentActivities(cropIntent, 0);
        if (cropActivities.size() == 0) {
            return null;
        }
        // The extras ask for a 1:1, 512x512 JPEG written to EXTRA_OUTPUT instead of returned as
        // data; the receiving app decides how to honour them.
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 512);
        cropIntent.putExtra("outputY", 512);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("scaleUpIfNeeded", true);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());

        File saveFile = getCropFile();
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
        // 指定由第一个可响应的应用处理
        Intent wrapperIntent = new Intent(cropIntent);
        // Targeting the first resolved activity explicitly skips the app chooser.
        ResolveInfo resInfo = cropActivities.get(0);
        wrapperIntent.setComponent(new ComponentName(
                resInfo.activityInfo.packageName, resInfo.activityInfo.name));
        activity.startActivityForResult(wrapperIntent, Const.REQUEST_CODE_CROP_IMAGE);
        return saveFile;
    }


    /**
     * create real file
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name prefix is JPEG_ plus the current second, and createTempFile adds random
        // characters before .jpg, so two captures within the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES); // /sdcard/Pictures
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        mCurrentPhotoPath = Uri.parse(image.getAbsolutePath());
        return image;
    }


    /**
     * Creates the moment_crop folder under the public Pictures directory and an empty file named
     * by the current milliseconds. A createNewFile failure is only logged, and the File is
     * returned either way.
     */
    private File getCropFile() {
        File tmpFile;
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(directory, "/moment_crop/");
        if (!dir.exists()) {
            dir.mkdirs(); //directory is created;
        }
        tmpFile = new File(dir, "/crop_file_" + System.currentTimeMillis() + ".jpg");
        try {
            tmpFile.createNewFile();
        } catch (IOException e) {
            RLog.e(TAG, e.toString());
        }
        return tmpFile;
    }
}
