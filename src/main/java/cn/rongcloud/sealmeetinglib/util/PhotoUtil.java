/*
 * Runs the photo flow for an Activity: capture with the camera or pick from the gallery, crop to a
 * 600x600 square, then write a small JPEG thumbnail and report through OnPhotoResultListener. The
 * caller starts with takePicture or selectPicture and must forward its own onActivityResult calls
 * here. A camera result is passed on to the crop step, and a crop result is turned into a
 * thumbnail and delivered to the listener. buildUri creates uploadFileUri once and keeps it, so
 * the camera output and the crop output are written to the same cached file until clearCropFile or
 * setUploadFileUri replaces it. Static helpers read the EXIF orientation and return decoded
 * bitmaps rotated upright.
 */
package cn.rongcloud.sealmeetinglib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import cn.rongcloud.common.util.FileUtil;
import cn.rongcloud.sealmeetinglib.R;

import io.rong.common.FileUtils;
import io.rong.imkit.utils.RongUtils;
import io.rong.message.utils.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class PhotoUtil {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int INTENT_CROP = 2;
    public static final int INTENT_TAKE = 3;
    public static final int INTENT_SELECT = 4;

    /**
     * Thumbnails are decoded with a 150 px target and this minimum size, then saved as JPEG at
     * COMPRESSED_QUALITY 50.
     */
    private static int SMALL_PORTRATT_MIN_SIZE = 60;
    private static int COMPRESSED_QUALITY = 50;
    private final String tag = PhotoUtil.class.getSimpleName();
    /**
     * Crop output is LARGE_PORTRAIT_SIZE square; SMALL_PORTRAIT_SIZE is the thumbnail target.
     */
    private final int LARGE_PORTRAIT_SIZE = 600;
    private final int SMALL_PORTRAIT_SIZE = 150;
    /**
     * Mixed into generated file names when no uploadName is set.
     */
    private String targetId;
    private String uploadName;
    /**
     * Content Uri of the cached full-size file; buildUri creates it once and returns the same
     * instance on later calls.
     */
    private Uri uploadFileUri;
    /**
     * Last thumbnail path written; compressThumbUri returns it unchanged when a later compression
     * fails.
     */
    private Uri thumbUri;
    private PhotoUtil.OnPhotoResultListener onPhotoResultListener;
    /**
     * 为 true 时，选择图片后直接返回图片 Uri，不进行裁剪，默认为 false。
     */
    private boolean isPinSelect = false;

    public PhotoUtil(PhotoUtil.OnPhotoResultListener onPhotoResultListener) {
        this.onPhotoResultListener = onPhotoResultListener;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setName(String name) {
        this.uploadName = name;
    }

    public Uri getUploadFileUri() {
        return this.uploadFileUri;
    }

    /**
     * A non-null value makes buildUri return this Uri instead of building a new file name.
     */
    public void setUploadFileUri(Uri uploadFileUri) {
        this.uploadFileUri = uploadFileUri;
    }

    /**
     * Builds the output Uri, grants write access to every activity that can take the capture, then
     * launches it under INTENT_TAKE. If no camera app resolves, it returns without starting
     * anything; any exception is printed and swallowed.
     */
    public void takePicture(Activity activity) {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.setAction("android.media.action.IMAGE_CAPTURE");
            Uri uri = this.buildUri(activity);
            List resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            Iterator iterator = resInfoList.iterator();

            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                String packageName = resolveInfo.activityInfo.packageName;
                // The FileProvider Uri belongs to this app, so the camera app needs an explicit
                // grant to write the photo into it.
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            // The second buildUri call returns the same Uri that was granted above, because
            // uploadFileUri is now set.
            intent.putExtra("output", this.buildUri(activity));
            if (!this.isIntentAvailable(activity, intent)) {
                return;
            }

            activity.startActivityForResult(intent, INTENT_TAKE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the gallery for any image type; the result arrives under INTENT_SELECT.
     */
    public void selectPicture(Activity activity) {
        try {
            Intent intent = new Intent("android.intent.action.PICK", (Uri) null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (!this.isIntentAvailable(activity, intent)) {
                return;
            }
            activity.startActivityForResult(intent, INTENT_SELECT);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * File name example: with uploadName "avatar" the file is "avatar600X600.jpg" in
     * getCacheDir(). Without a name, the base is the md5 of the current millis plus targetId. The
     * authority "<package>.FileProvider" must match a provider declared with a path covering the
     * cache dir, or getUriForFile throws.
     */
    private Uri buildUri(Activity activity) {
        if (this.uploadFileUri != null) {
            return this.uploadFileUri;
        } else {
            String fileName;

            if (!TextUtils.isEmpty(this.uploadName)) {
                fileName = this.uploadName;
            } else {
                fileName = RongUtils.md5(String.valueOf(System.currentTimeMillis()) + this.targetId);
            }

            fileName = fileName + "600X600.jpg";
            return this.uploadFileUri = FileProvider.getUriForFile(activity.getApplicationContext(),
                    activity.getApplicationContext().getPackageName() + ".FileProvider",
                    new File(activity.getCacheDir(), fileName));
        }
    }

    /**
     * Uses the same base-name rule with the suffix "150X150.jpg". Without uploadName the md5 is
     * computed again from a new timestamp, so the name generally differs from the one buildUri
     * chose.
     */
    private String buildThumbName(Activity activity) {
        String fileName;
        if (!TextUtils.isEmpty(this.uploadName)) {
            fileName = this.uploadName;
        } else {
            fileName = RongUtils.md5(String.valueOf(System.currentTimeMillis()) + this.targetId);
        }

        fileName = fileName + "150X150.jpg";
        return fileName;
    }

    /**
     * True only when the external storage state equals Environment.MEDIA_MOUNTED ("mounted").
     */
    public static boolean checkSDCard() {
        return "mounted".equals(Environment.getExternalStorageState()) ? true : false;
    }

    /**
     * True when at least one activity can handle the intent under MATCH_DEFAULT_ONLY.
     */
    protected boolean isIntentAvailable(Activity activity, Intent intent) {
        PackageManager packageManager = activity.getPackageManager();
        List list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Starts the system crop action on uri at a 1:1 ratio with 600x600 JPEG output, written into
     * buildUri's file. Returns false when no crop activity exists or the launch throws;
     * onActivityResult reports both cases as a cancel.
     */
    private boolean corp(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", LARGE_PORTRAIT_SIZE);
        intent.putExtra("outputY", LARGE_PORTRAIT_SIZE);
        // With return-data false, the crop result is written to the output Uri instead of coming
        // back as a bitmap in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        Uri uploadUri = this.buildUri(activity);
        // Each crop handler gets write access to the output Uri, as in takePicture.
        List resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        Iterator iterator = resInfoList.iterator();

        while (iterator.hasNext()) {
            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, uploadUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra("output", uploadUri);
        if (!this.isIntentAvailable(activity, intent)) {
            return false;
        } else {
            try {
                activity.startActivityForResult(intent, INTENT_CROP);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Routes a result by request code and ignores unknown codes. When no listener is set, it only
     * logs and drops the result.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (onPhotoResultListener == null) {
            Log.e(tag, "onPhotoResultListener is not null");
        } else {
            switch (requestCode) {
                case INTENT_CROP:
                    if (resultCode == Activity.RESULT_OK) {
                        // The crop wrote into uploadFileUri's file, so its real path is rebuilt
                        // under the cache dir. A non-OK result or a missing file produces no
                        // callback at all, not even a cancel.
                        String croppedPath = getPhotoPathFromContentUrl(activity, uploadFileUri);
                        File cropedFile = new File(croppedPath);
                        if (cropedFile.exists()) {
                            Uri uri = compressThumbUri(activity, Uri.parse("file://" + croppedPath));
                            this.onPhotoResultListener.onPhotoResult(uri, Uri.parse(croppedPath));
                        }
                    }
                    break;
                case INTENT_TAKE:

                    // A cancelled capture is reported as a cancel, so an older file with the same
                    // name is not passed on.
                    if (resultCode != Activity.RESULT_OK) {
                        this.onPhotoResultListener.onPhotoCancel();
                        break;
                    }
                    // The camera saved into buildUri's file. Only if that file exists is it sent
                    // to crop; a missing file produces no callback.
                    String filePath = getPhotoPathFromContentUrl(activity.getApplicationContext(), buildUri(activity));
                    // 判断文件是否存在。
                    final File file = new File(filePath);
                    if (file.exists()) {
                        if (!this.corp(activity, this.buildUri(activity))) {
                            this.onPhotoResultListener.onPhotoCancel();
                        }
                    }

                    break;
                case INTENT_SELECT:
                    // In pin-select mode the picked Uri is passed as the listener's first argument
                    // with null as the second, and no crop is done. A missing Uri produces no
                    // callback.
                    if (isPinSelect()) {
                        if (data != null && data.getData() != null) {
                            this.onPhotoResultListener.onPhotoResult(data.getData(), null);
                        }
                    } else if (data == null || data.getData() == null || !this.corp(activity, data.getData())) {
                        this.onPhotoResultListener.onPhotoCancel();
                    }
                    break;
            }
        }
    }

    /**
     * Decodes largeUri into a bitmap bounded by 150 px, compresses it to JPEG, and writes it to
     * the external storage root when mounted or to the cache dir otherwise. If decoding returns
     * null or an IOException occurs, the previous thumbUri, possibly null, is returned.
     */
    private Uri compressThumbUri(Activity activity, Uri largeUri) {
        try {
            Bitmap bitmap = BitmapUtil.getThumbBitmap(activity, largeUri, SMALL_PORTRAIT_SIZE, SMALL_PORTRATT_MIN_SIZE);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESSED_QUALITY, baos);
                byte[] thumb = baos.toByteArray();
                baos.close();
                Uri parentUri;
                if (checkSDCard()) {
                    parentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath());
                } else {
                    parentUri = Uri.parse(activity.getCacheDir().getPath());
                }

                String name = this.buildThumbName(activity);

                File file = FileUtils.byte2File(thumb, parentUri.toString(), name);
                this.thumbUri = Uri.parse(file.getPath());
                // Frees the pixel memory once the JPEG bytes have been written out.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return this.thumbUri;
    }

    /**
     * Works like compressThumbUri but bounds the image at 600 px, uses quality 30, and returns the
     * written path, or null on any exception or failed decode. It saves under buildThumbName, so
     * the file gets the "150X150.jpg" suffix despite the larger size.
     */
    public String compressImageFromUri(Activity activity, Uri imageUrl) {
        String filePath = null;
        try {
            Bitmap bitmap = BitmapUtil.getThumbBitmap(activity, imageUrl, 600, SMALL_PORTRATT_MIN_SIZE);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                byte[] thumb = baos.toByteArray();
                baos.close();
                Uri parentUri;
                if (checkSDCard()) {
                    parentUri = Uri.parse(Environment.getExternalStorageDirectory().getPath());
                } else {
                    parentUri = Uri.parse(activity.getCacheDir().getPath());
                }

                String name = this.buildThumbName(activity);

                File file = FileUtils.byte2File(thumb, parentUri.toString(), name);
                filePath = file.getPath();
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * Deletes the file at cropUri.getPath() and returns true only if it existed and was deleted. A
     * null Uri returns false.
     */
    public boolean clearCropFile(Uri cropUri) {
        if (cropUri == null) {
            return false;
        } else {
            File currentUrlFile = new File(cropUri.getPath());
            if (currentUrlFile.exists()) {
                boolean delResult = currentUrlFile.delete();
                if (delResult) {
                    Log.i(tag, "Cached crop file cleared.");
                } else {
                    Log.e(tag, "Failed to clear cached crop file.");
                }

                // This is a reference comparison: only the very Uri object held in the field
                // resets that field; an equal but distinct Uri leaves it set.
                if (cropUri == this.uploadFileUri) {
                    this.uploadFileUri = null;
                } else if (cropUri == this.thumbUri) {
                    this.thumbUri = null;
                }

                return delResult;
            } else {
                Log.w(tag, "Trying to clear cached crop file but it does not exist.");
                // The field is cleared even when the file is already gone, so the next buildUri
                // creates a new name.
                if (cropUri == this.uploadFileUri) {
                    this.uploadFileUri = null;
                } else if (cropUri == this.thumbUri) {
                    this.thumbUri = null;
                }

                return false;
            }
        }
    }

    public PhotoUtil.OnPhotoResultListener getOnPhotoResultListener() {
        return this.onPhotoResultListener;
    }

    public void setOnPhotoResultListener(PhotoUtil.OnPhotoResultListener onPhotoResultListener) {
        this.onPhotoResultListener = onPhotoResultListener;
    }

    /**
     * Read in onActivityResult to decide whether a gallery pick skips cropping.
     */
    public boolean isPinSelect() {
        return isPinSelect;
    }

    public void setPinSelect(boolean pinSelect) {
        isPinSelect = pinSelect;
    }

    /**
     * onPhotoResult gets the thumbnail Uri first, then the full-image Uri. onPhotoCancel signals a
     * flow that was abandoned or could not continue.
     */
    public interface OnPhotoResultListener {
        void onPhotoResult(Uri thumbUri, Uri uri);

        void onPhotoCancel();
    }

    /**
     * 根据 Uri 获取图片并压缩，然后矫正。
     */
    public static Bitmap getRotateBitmap(Uri uri, Context context, int width, int height) {
        // Decodes the file scaled to width and height, then rotates it by the EXIF angle. For
        // example, at 90 degrees a 100x60 bitmap becomes 60x100. Returns null if decoding fails or
        // the rotation runs out of memory.
        Bitmap resizeBitmap = FileUtil.decodeBitmapFromFile(FileUtil.getFilePathFromContentUri(uri, context.getContentResolver()), width, height);
        float orientation = getOrientation(context, uri);

        Matrix matrix = new Matrix();
        matrix.setRotate(orientation);
        if (resizeBitmap == null) {
            return null;
        }
        Bitmap rotateBitmap = null;
        try {
            rotateBitmap = Bitmap.createBitmap(resizeBitmap,
                    0, 0, resizeBitmap.getWidth(), resizeBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return rotateBitmap;
    }


    /**
     * 根据 Uri 获取图片并压缩，然后矫正。
     */
    public static Bitmap getRotateBitmap(Uri uri, Context context) {
        // Both sides use the rce_dimen_size_60 dimension in pixels, truncated to int, giving a
        // square bound.
        return getRotateBitmap(uri, context, (int) context.getResources().getDimension(R.dimen.rce_dimen_size_60), (int) context.getResources().getDimension(R.dimen.rce_dimen_size_60));
    }

    /**
     * Maps EXIF orientation to degrees: ROTATE_180 gives 180 and ROTATE_270 gives 270. Every other
     * value except undefined or normal gives 90, including the flip and transpose values. A
     * missing tag or any read error gives 0.
     */
    public static int getOrientation(Context context, Uri imageUri) {
        try {
            ExifInterface exif = new ExifInterface(FileUtil.getFilePathFromContentUri(imageUri, context.getContentResolver()));
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            int rotationAngle = 0;
            // 除未定义和正常方向外，其余方向值都按 90 度处理
            if (orientation != ExifInterface.ORIENTATION_UNDEFINED && orientation != ExifInterface.ORIENTATION_NORMAL) {
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotationAngle = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotationAngle = 270;
                } else {
                    rotationAngle = 90;
                }
            }
            return rotationAngle;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 根据 Uri 获取缓存目录中对应图片文件的路径
     */
    private String getPhotoPathFromContentUrl(Context context, Uri fileUrl) {
        String fileName = fileUrl.toString();
        fileName = fileName.substring(fileName.lastIndexOf("/") + 1);
        String photoPath = fileName;
        String[] proj = {MediaStore.Images.ImageColumns.DISPLAY_NAME};
        Cursor actualImageCursor = context.getApplicationContext().getContentResolver().query(fileUrl, proj, null, null, null);
        if (actualImageCursor != null) {
            if (actualImageCursor.getCount() > 0) {
                actualImageCursor.moveToFirst();
                int actual_image_column_index = actualImageCursor.getColumnIndex(proj[0]);
                if (actual_image_column_index >= 0) {
                    photoPath = actualImageCursor.getString(actual_image_column_index);
                }
            }
            // The cursor is closed whether or not a row was read.
            actualImageCursor.close();
        }

        return new File(context.getCacheDir(), photoPath).getAbsolutePath();
    }
}
