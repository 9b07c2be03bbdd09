/*
 * Wraps Glide and PictureSelector so screens can load an image URL into an ImageView, open the
 * gallery or camera for a single image, and then turn the returned LocalMedia into a file path.
 * Each open method starts an activity for a result, so the caller must match the request code in
 * its own result handling and pass the chosen LocalMedia to getImagePath. Compression is always on
 * and cropping always off.
 */
package cn.rongcloud.rce.kit.agk.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.dorvarex.lib.sdk.widgets.mediaSelector.GlideEngine;

public class ImageViewUtils {
    /**
     * The same profilePhoto resource is shown while the URL loads and again if the load fails, so
     * a null or broken URL still leaves an image in place.
     */
    public static void load(ImageView imageView, String url, int profilePhoto) {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext())
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .error(profilePhoto))
                .placeholder(profilePhoto))
                .into(imageView);
    }

    /**
     * The result comes back under the fixed request code 188, which the caller must check for; use
     * openImageGalleryResult when a different code is needed.
     */
    public static void openImageGallery(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureWindowAnimationStyle(new PictureWindowAnimationStyle())// 自定义相册启动退出动画
                .setRequestedOrientation(-1)
                .selectionMode(1)
                .isPreviewImage(true)
                .isCamera(false)
                .isEnableCrop(false)
                .isCompress(true)
                .forResult(188);
    }

    /**
     * requestCode is unboxed, so passing null throws a NullPointerException before the picker
     * opens.
     */
    public static void openImageGalleryResult(Activity activity, Integer requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureWindowAnimationStyle(new PictureWindowAnimationStyle())// 自定义相册启动退出动画
                .setRequestedOrientation(-1)
                .selectionMode(1)
                .isPreviewImage(true)
                .isCamera(false)
                .isEnableCrop(false)//是否裁剪图片
                .isCompress(true)
                .forResult(requestCode.intValue());
    }

    /**
     * This shares the fixed code 909 with openFrontCameraForImage, so the two results can't be
     * told apart by request code.
     */
    public static void openCameraForImage(Activity activity) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(false)//是否裁剪图片
                .isCompress(true)
                .forResult(909);
    }

    /**
     * 点击直接打开摄像头
     */
    public static void openFrontCameraForImage(Activity activity) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .isCameraAroundState(true)//设置默认前置后置
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(false)//是否裁剪图片
                .isCompress(true)
                .forResult(909);
    }
    public static void openCameraForImageResult(Activity activity, Integer requestCode) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isEnableCrop(false)//是否裁剪图片
                .isCompress(true)
                .forResult(requestCode.intValue());
    }


    /**
     * A null result gives an empty string. Otherwise the path is chosen by which processing was
     * applied, then filled by fallbacks.
     */
    public static String getImagePath(LocalMedia result) {
        if (result == null) {
            return "";
        }
        String fileUrl;
        // When an image is both cropped and compressed, the compressed file is used because it was
        // made from the cropped one.
        if (result.isCut()) {
            if (result.isCompressed()) {
                fileUrl = result.getCompressPath();
            } else {
                fileUrl = result.getCutPath();
            }

        } else if (result.isCompressed()) { //压缩过,使用压缩图片
            fileUrl = result.getCompressPath();

        } else {
            fileUrl = result.getRealPath();
        }
        // Each fallback runs only if the path is still empty. For example, if isCompressed is true
        // but getCompressPath is empty, the real path is tried, then the Android Q path, then the
        // original path.
        if (TextUtils.isEmpty(fileUrl)) {
            fileUrl = result.getRealPath();
        }
        if (TextUtils.isEmpty(fileUrl)) {
            fileUrl = result.getAndroidQToPath();
        }
        if (TextUtils.isEmpty(fileUrl)) {
            fileUrl = result.getOriginalPath();
        }
        return fileUrl;
    }
}
