/*
 * Wraps a media selector and system intents so a screen can take or pick photos and videos and get
 * back local file paths through listener interfaces. Each constructor stores one listener, and
 * each pick method reports only to its own kind: takeCutPicture and selectPicture to
 * OnPhotoResultListener with a small JPEG thumbnail written to the cache directory, takePicture
 * and the multi-select methods to OnPhotoPathsResultListener, and takePictureWithFileInfo to
 * OnPhotoFileResultListener. Video capture and picking use startActivityForResult, so the host
 * activity must pass its results into onActivityResult, which copies content URIs into the cache
 * and calls the video listener. Static helpers read EXIF orientation and return a rotated,
 * size-bounded bitmap.
 */
package cn.rongcloud.rce.kit.ui.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import cn.rongcloud.common.util.TimeUtil;
import cn.rongcloud.rce.kit.R;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector;

import io.rong.imkit.utils.RongUtils;
import io.rong.message.utils.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PhotoUtils {
    private final String tag = PhotoUtils.class.getSimpleName();
    /**
     * JPEG quality (0 to 100) used only when compressThumbUri encodes the small thumbnail;
     * compressImageFromUri uses 30 instead.
     */
    private static int COMPRESSED_QUALITY = 50;

    private String uploadName;
    private Uri uploadFileUri;

    /**
     * Result of the most recent successful compressThumbUri call; it is returned again when a
     * later compression fails, and clearCropFile can reset it.
     */
    private Uri thumbUri;
    private String targetId;
    /**
     * Used both as the square crop size requested from the selector and as the size bound passed
     * to the thumbnail decoder in compressImageFromUri.
     */
    private final int LARGE_PORTRAIT_SIZE = 600;
    /**
     * Size bound for the thumbnail made by compressThumbUri.
     */
    private final int SMALL_PORTRAIT_SIZE = 150;
    /**
     * Passed as the minimum-size argument to the thumbnail decoder by both compression methods.
     */
    private static int SMALL_PORTRAIT_MIN_SIZE = 60;

    private OnPhotoResultListener onPhotoResultListener;
    private OnPhotoPathsResultListener onPhotoPathsResultListener;
    private OnPhotoFileResultListener onPhotoFileResultListener;
    private OnVideoResultListener onVideoResultListener;
    public static final int INTENT_TAKE_WITHOUT_CROP = 7;
    public static final int INTENT_SELECT_WITHOUT_CROP = 8;
    public static final int INTENT_VIDEO = 5;
    public static final int INTENT_VIDEO_SELECT = 6;

    private boolean isPinSelect = false;


    /**
     * Each constructor sets exactly one listener and leaves the others null, so only the pick
     * methods that report to that listener kind can be used on the instance.
     */
    public PhotoUtils(OnPhotoFileResultListener onPhotoFileResultListener) {
        this.onPhotoFileResultListener = onPhotoFileResultListener;
    }

    public PhotoUtils(OnPhotoResultListener onPhotoResultListener) {
        this.onPhotoResultListener = onPhotoResultListener;
    }


    public PhotoUtils(OnPhotoPathsResultListener onPhotoPathsResultListener) {
        this.onPhotoPathsResultListener = onPhotoPathsResultListener;
    }


    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setName(String uploadName) {
        this.uploadName = uploadName;
    }

    public Uri getUploadFileUri() {
        return uploadFileUri;
    }

    public void setUploadFileUri(Uri uploadFileUri) {
        this.uploadFileUri = uploadFileUri;
    }

    /**
     * Opens the camera with a 600 by 600 crop, then reports a 150-pixel thumbnail Uri first and
     * the cropped file's bare path (parsed with no scheme) second. When the returned file does not
     * exist, neither onPhotoResult nor onPhotoCancel is called.
     */
    public void takeCutPicture(Activity activity) {
        MyMediaSelector.getInstance().openCameraForImageWithCrop(activity,
                LARGE_PORTRAIT_SIZE, LARGE_PORTRAIT_SIZE, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null) {
                    // Only the first entry of the result list is read; the camera flow returns a
                    // single item.
                    String imagePath = MyMediaSelector.getInstance().getImagePath(result.get(0));
                    if (new File(imagePath).exists()) {
                        // The file scheme is added so the thumbnail decoder receives a full file
                        // Uri rather than a bare path.
                        Uri imageUri = Uri.parse("file://" + imagePath);
                        imageUri = compressThumbUri(activity, imageUri);
                        onPhotoResultListener.onPhotoResult(imageUri, Uri.parse(imagePath));
                    }
                } else {
                    MyToastUtil.show("选择图片失败");
                    onPhotoResultListener.onPhotoCancel();
                }
            }

            @Override
            public void onCancel() {
                onPhotoResultListener.onPhotoCancel();
            }
        });
    }

    /**
     * Camera capture with no crop, delivered as a list of paths to the paths listener.
     */
    public void takePicture(Activity activity) {
        MyMediaSelector.getInstance().openCameraForImage(activity, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null) {
                    List<String> datas = new ArrayList<>();
                    String imagePath = MyMediaSelector.getInstance().getImagePath(result.get(0));
                    // A missing file yields an empty list, but onPhotoPathsResult is still called,
                    // with type always 0.
                    if (new File(imagePath).exists()) {
                        datas.add(imagePath);
                    }
                    onPhotoPathsResultListener.onPhotoPathsResult(datas, 0);
                } else {
                    MyToastUtil.show("选择图片失败");
                    onPhotoPathsResultListener.onPhotoCancel();
                }

            }

            @Override
            public void onCancel() {
                onPhotoPathsResultListener.onPhotoCancel();
            }
        });
    }

    /**
     * Camera capture that also reports the file name, size and suffix taken from the selector's
     * entry; when the file is missing the listener still fires, with an empty list, empty name,
     * size 0 and empty suffix.
     */
    public void takePictureWithFileInfo(Activity activity) {
        MyMediaSelector.getInstance().openCameraForImage(activity, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null) {
                    List<String> datas = new ArrayList<>();
                    String imagePath = MyMediaSelector.getInstance().getImagePath(result.get(0));
                    String fileName = "";
                    long fileSize = 0;
                    String fileSuffix = "";
                    if (new File(imagePath).exists()) {
                        datas.add(imagePath);
                        fileName = result.get(0).getFileName();
                        fileSize = result.get(0).getSize();
                        // The suffix is the second dot-separated part of the name, not the last:
                        // "photo.jpg" gives "jpg", but "a.b.jpg" gives "b"; a name with no dot
                        // leaves the suffix empty.
                        String[] nameArray = result.get(0).getFileName().split("\\.");
                        if (nameArray.length > 1) {
                            fileSuffix = nameArray[1];
                        }
                    }
                    onPhotoFileResultListener.onPhotoFileResult(datas, fileName, fileSize, fileSuffix);
                } else {
                    MyToastUtil.show("选择图片失败");
                    onPhotoFileResultListener.onPhotoFileCancel();
                }

            }

            @Override
            public void onCancel() {
                onPhotoFileResultListener.onPhotoFileCancel();
            }
        });
    }

    /**
     * Single-image gallery pick cropped to 600 by 600, reported the same way as takeCutPicture:
     * thumbnail Uri first, bare original path second, no callback when the file is missing.
     */
    public void selectPicture(Activity activity, boolean isCrop) {
        MyMediaSelector.getInstance().selectorSingleImageWithCrop(activity, LARGE_PORTRAIT_SIZE, LARGE_PORTRAIT_SIZE, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null) {
                    String imagePath = MyMediaSelector.getInstance().getImagePath(result.get(0));
                    if (new File(imagePath).exists()) {
                        Uri imageUri = Uri.parse("file://" + imagePath);
                        imageUri = compressThumbUri(activity, imageUri);
                        onPhotoResultListener.onPhotoResult(imageUri, Uri.parse(imagePath));
                    }

                } else {
                    MyToastUtil.show("选择图片失败");
                    onPhotoResultListener.onPhotoCancel();
                }
            }

            @Override
            public void onCancel() {
                onPhotoResultListener.onPhotoCancel();
            }
        });
    }

    /**
     * Lets the user pick up to maxPictureSelectNum images; entries whose files do not exist are
     * dropped, so the list can be shorter than the selection or empty, and type is always 0.
     */
    public void selectMultiplePicture(Activity activity, int maxPictureSelectNum) {
        MyMediaSelector.getInstance().selectorMultipleImage(activity, maxPictureSelectNum, 1, null, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null) {
                    List<String> datas = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        String imagePath = MyMediaSelector.getInstance().getImagePath(result.get(i));
                        if (new File(imagePath).exists()) {
                            datas.add(imagePath);
                        }
                    }
                    onPhotoPathsResultListener.onPhotoPathsResult(datas, 0);
                } else {
                    MyToastUtil.show("选择图片失败");
                    onPhotoPathsResultListener.onPhotoCancel();
                }
            }

            @Override
            public void onCancel() {
                onPhotoPathsResultListener.onPhotoCancel();
            }
        });
    }

    /**
     * Same flow as selectMultiplePicture; the only difference is the extra false argument passed
     * to the selector.
     */
    public void selectMultiplePictureNoCamera(Activity activity, int maxPictureSelectNum) {
        MyMediaSelector.getInstance().selectorMultipleImage(activity, maxPictureSelectNum, 1, false, null, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                if (result != null) {
                    List<String> datas = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        String imagePath = MyMediaSelector.getInstance().getImagePath(result.get(i));
                        if (new File(imagePath).exists()) {
                            datas.add(imagePath);
                        }
                    }
                    onPhotoPathsResultListener.onPhotoPathsResult(datas, 0);
                } else {
                    MyToastUtil.show("选择图片失败");
                    onPhotoPathsResultListener.onPhotoCancel();
                }
            }

            @Override
            public void onCancel() {
                onPhotoPathsResultListener.onPhotoCancel();
            }
        });
    }


    /**
     * Launches the system video recorder only when some activity can handle the intent; otherwise
     * nothing happens and no listener is told. The result arrives with request code INTENT_VIDEO
     * and must be forwarded to onActivityResult.
     */
    public void takeVideo(Activity activity) {
        Intent takeVideo = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideo.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(takeVideo, PhotoUtils.INTENT_VIDEO);
        }
    }

    /**
     * Picks a video through ACTION_PICK on the external images collection filtered to video types;
     * the result comes back with request code INTENT_VIDEO_SELECT. If no app can handle it, the
     * method returns silently.
     */
    public void selectVideoRce(Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*");
            if (!isIntentAvailable(activity, intent)) {
                return;
            }
            activity.startActivityForResult(intent, PhotoUtils.INTENT_VIDEO_SELECT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the cache file name for both compression methods: the upload name when set, otherwise
     * an MD5 of the current time in milliseconds plus targetId (a null targetId is appended as
     * "null"). The size tag is then appended, so an upload name "avatar" yields
     * "avatar150X150.jpg"; with a fixed upload name every call reuses the same name.
     */
    private String buildThumbName(Activity activity) {
        String name;
        if (!TextUtils.isEmpty(this.uploadName)) {
            name = this.uploadName;
        } else {
            name = RongUtils.md5(String.valueOf(System.currentTimeMillis()) + this.targetId);
        }
        name = name + 150 + "X" + 150 + ".jpg";
        return name;
    }


    public static boolean checkSDCard() {
        // The literal "mounted" is the value of Environment.MEDIA_MOUNTED, so this is true only
        // when external storage is mounted read-write.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * True when at least one activity matching the default category can resolve the intent.
     */
    protected boolean isIntentAvailable(Activity activity, Intent intent) {
        PackageManager packageManager = activity.getPackageManager();
        List list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Handles only the two video request codes with RESULT_OK; any other request code or result is
     * ignored. It returns early unless the instance was built with an OnPhotoResultListener, yet
     * the path goes to the listener set through setOnVideoResultListener, so both must be present.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (onPhotoResultListener == null) {
            Log.e(tag, "onPhotoResultListener is not null");
            return;
        }
        if ((requestCode == INTENT_VIDEO || requestCode == INTENT_VIDEO_SELECT) && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                // The returned Uri may be a content Uri, so it is turned into a readable file
                // (copied into the cache when needed) before its path is reported.
                File file = uriToFileApiQ(activity,uri);
                if (file != null) {
                    this.onVideoResultListener.onVideoResult(file.getPath());
                }
            }
        }
    }


    /**
     * Decodes the image bounded by 150 pixels, encodes it as JPEG at quality 50 into the cache
     * directory, and stores the resulting path in thumbUri. If decoding yields null or writing
     * fails, the previous thumbUri (possibly null) is returned unchanged.
     */
    private Uri compressThumbUri(Activity activity, Uri selectedImage) {
        try {
            Bitmap thumbBitmap = BitmapUtil.getThumbBitmap(activity, selectedImage, SMALL_PORTRAIT_SIZE, SMALL_PORTRAIT_MIN_SIZE);
            if (thumbBitmap != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                thumbBitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESSED_QUALITY, bos);
                byte[] thumbByteArray = bos.toByteArray();
                bos.close();
                thumbUri = Uri.parse(io.rong.common.FileUtils.byte2File(thumbByteArray, Uri.parse(activity.getCacheDir().getPath()).toString(), buildThumbName(activity)).getPath());
                // The bitmap is recycled once its bytes are written, since only the file is kept.
                if (!thumbBitmap.isRecycled()) {
                    thumbBitmap.recycle();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return thumbUri;
    }

    /**
     * Like compressThumbUri but bounded by 600 pixels and encoded at quality 30; it returns the
     * written file's path, or null when decoding fails or any exception is thrown. It writes under
     * the same name buildThumbName gives for thumbnails.
     */
    public String compressImageFromUri(Activity activity, Uri selectedImage) {
        String imgPath = null;
        try {
            Bitmap thumbBitmap = BitmapUtil.getThumbBitmap(activity, selectedImage, LARGE_PORTRAIT_SIZE, SMALL_PORTRAIT_MIN_SIZE);
            if (thumbBitmap != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 30, bos);
                byte[] thumbByteArray = bos.toByteArray();
                bos.close();
                imgPath = io.rong.common.FileUtils.byte2File(thumbByteArray, Uri.parse(activity.getCacheDir().getPath()).toString(), buildThumbName(activity)).getPath();
                if (!thumbBitmap.isRecycled()) {
                    thumbBitmap.recycle();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgPath;
    }

    /**
     * Deletes the file behind the Uri and returns whether the delete succeeded; a null Uri or a
     * missing file returns false. In both of the last two cases the matching field is cleared only
     * when the argument is the same Uri instance the field holds, since == compares references, so
     * an equal but separate Uri leaves the field set.
     */
    public boolean clearCropFile(Uri cropUri) {
        if (cropUri == null) {
            return false;
        } else {
            File file = new File(cropUri.getPath());
            if (file.exists()) {
                boolean ret = file.delete();
                if (ret) {
                    Log.i(this.tag, "Cached crop file cleared.");
                } else {
                    Log.e(this.tag, "Failed to clear cached crop file.");
                }

                // uploadFileUri is checked first, so when both fields refer to the same instance
                // only uploadFileUri is cleared.
                if (cropUri == this.uploadFileUri) {
                    this.uploadFileUri = null;
                } else if (cropUri == this.thumbUri) {
                    this.thumbUri = null;
                }

                return ret;
            } else {
                Log.w(this.tag, "Trying to clear cached crop file but it does not exist.");
                if (cropUri == this.uploadFileUri) {
                    this.uploadFileUri = null;
                } else if (cropUri == this.thumbUri) {
                    this.thumbUri = null;
                }

                return false;
            }
        }
    }

    public interface OnPhotoFileResultListener {
        void onPhotoFileResult(List<String> dir, String filename, long filesize, String fileSuffix);

        void onPhotoFileCancel();
    }

    public interface OnPhotoPathsResultListener {
        void onPhotoPathsResult(List<String> dir, int type);

        void onPhotoCancel();
    }

    public interface OnPhotoResultListener {
        /**
         * 图片回调
         *
         * @param thumbUri     压缩图路径
         * @param imageCropUri 原图路径
         */
        void onPhotoResult(Uri thumbUri, Uri imageCropUri);

        void onPhotoCancel();
    }

    public void setOnVideoResultListener(OnVideoResultListener onVideoResultListener) {
        this.onVideoResultListener = onVideoResultListener;
    }

    public interface OnVideoResultListener {
        /**
         * 视频回调
         */
        void onVideoResult(String path);
    }

    public boolean isPinSelect() {
        return isPinSelect;
    }

    public void setPinSelect(boolean pinSelect) {
        isPinSelect = pinSelect;
    }

    /**
     * Decodes the image within the given bounds and rotates it by its EXIF angle. Returns null
     * when decoding fails or when creating the rotated copy runs out of memory; an angle of 0
     * still goes through createBitmap.
     */
    public static Bitmap getRotateBitmap(Uri uri, Context context, int maxWith, int maxHeight) {
        String path = FileUtils.getFilePathFromContentUri(uri, context.getContentResolver());
        Bitmap bitmap = FileUtils.decodeBitmapFromFile(path, maxWith, maxHeight);
        int rotate = getOrientation(context, uri);
        Matrix m = new Matrix();
        m.setRotate(rotate);
        Bitmap rotated = null;
        if (bitmap == null) {
            return null;
        }
        try {
            rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return rotated;
    }

    public static Bitmap getRotateBitmap(Uri uri, Context context) {
        // Uses the same dimension resource for both width and height bounds, converted from its
        // pixel value to int by truncation.
        return getRotateBitmap(uri, context, (int) context.getResources().getDimension(R.dimen.rce_dimen_size_60), (int) context.getResources().getDimension(R.dimen.rce_dimen_size_60));
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; any error, including an unreadable path,
     * gives 0.
     */
    public static int getOrientation(Context context, Uri imageUri) {
        int degree = 0;
        try {
            String path = FileUtils.getFilePathFromContentUri(imageUri,
                    context.getContentResolver());
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                // Values not listed above, such as the flip and transpose orientations, are
                // treated as a 90-degree rotation.
                default:
                    degree = 90;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * A file Uri is wrapped directly with no copy; a content Uri is copied into the cache
     * directory; any other scheme returns null. On an IOException during the copy, null is
     * returned.
     */
    public File uriToFileApiQ(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件复制到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            String mimeType = contentResolver.getType(uri);
            // The extension comes from the resolver's MIME type, for example "video/mp4" gives
            // "mp4"; an unknown type leaves it null, and it is then appended as "null".
            String extension = mimeTypeMap.getExtensionFromMimeType(mimeType);
            boolean mIsPicture = Objects.equals(extension, "jpg") || Objects.equals(extension, "jpeg");
            boolean mIsVideo = Objects.equals(extension, "mp4");
            // The name has only second precision, so two copies made in the same second with the
            // same extension get the same cache file name.
            String mOldFileName = TimeUtil.formatTime(System.currentTimeMillis(), "yyyyMMdd_HHmmss") + "." + extension;
            // Only jpg or jpeg get the IMG_ prefix and only mp4 gets VID_; every other type gets
            // no prefix, as in VID_ followed by the timestamp and ".mp4".
            String mCurrentFileName = (mIsPicture ? "IMG_" : mIsVideo ? "VID_" : "") + mOldFileName;
            try {
                InputStream is = contentResolver.openInputStream(uri);
                File cacheFile = new File(context.getCacheDir().getAbsolutePath(), mCurrentFileName);
                FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
                // On API levels below 29 the stream is copied into the cache file by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    android.os.FileUtils.copy(is, fileOutputStream);
                } else {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, len);
                    }
                }
                // The result is set only after the full copy, so a failed read leaves the method
                // returning null.
                file = cacheFile;
                fileOutputStream.close();
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

}
