/*
 * Wraps the PictureSelector library behind fixed presets for taking a photo or video with the
 * camera, or for picking images, videos or both from the gallery. Each public preset only fills a
 * long positional argument list and hands it to selectorAll. selectorAll picks a camera or gallery
 * model, applies every option in one builder chain and launches the picker, which sends the picked
 * items to the caller's OnResultCallbackListener. getImagePath and getVideoPath then turn each
 * returned LocalMedia into a file path, trying several stored paths in turn. One lazily created
 * instance is shared through getInstance.
 */
package com.dorvarex.lib.sdk.widgets.mediaSelector;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.dorvarex.lib.sdk.R;

import java.util.List;

public class MyMediaSelector {
    /**
     * Shared instance, set on the first getInstance call. The class keeps no other fields, so
     * every caller gets the same helper without per-call state.
     */
    private static MyMediaSelector myMediaSelector;

    public static MyMediaSelector getInstance() {
        // Creates the instance only on the first call, and returns that same object on later
        // calls.
        if (myMediaSelector == null) {
            myMediaSelector = new MyMediaSelector();
        }
        return myMediaSelector;
    }

    /**
     * Private, so instances can only come from getInstance.
     */
    private MyMediaSelector() {
    }

    /**
     * 获取文件真实路径
     *
     * @param media 文件
     * @return
     */
    public String getImagePath(LocalMedia media) {
        // A null media returns an empty string instead of a path, so callers never get a null for
        // a null input.
        if (media == null)
            return "";
        // Logs the whole media object at error level on every call, whatever the outcome.
        LogUtils.e(media);
        // 压缩/裁剪完成之后的路径
        String path;
        // Chooses the path of the most processed output. Cropped and compressed gives
        // getCompressPath, cropped only gives getCutPath, compressed only gives getCompressPath,
        // and neither gives getRealPath.
        if (media.isCut()) {
            // 裁剪过
            if (media.isCompressed()) {
                // Compress/Compression 压缩图
                path = media.getCompressPath();
            } else {
                // 裁剪图
                path = media.getCutPath();
            }
        } else if (media.isCompressed()) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getRealPath();
        }

        // Each empty-or-null check falls through to the next source in a fixed order: real path,
        // then Android Q path, then original path. For example, a compressed item whose compress
        // path is empty ends up with the real path. If all sources are empty, whatever
        // getOriginalPath returns is passed back unchecked.
        if (TextUtils.isEmpty(path)) {
            path = media.getRealPath();
        }

        if (TextUtils.isEmpty(path)) {
            path = media.getAndroidQToPath();
        }

        if (TextUtils.isEmpty(path)) {
            path = media.getOriginalPath();
        }
        return path;
    }

    /**
     * 获取文件真实路径
     *
     * @param media 文件
     * @return
     */
    public String getVideoPath(LocalMedia media) {
        // Uses the same null handling, branch order and fallbacks as getImagePath, step for step,
        // so images and videos resolve to paths the same way.
        if (media == null)
            return "";
        LogUtils.e(media);

        // 压缩/裁剪完成之后的路径
        String path;
        if (media.isCut()) {
            // 裁剪过
            if (media.isCompressed()) {
                // Compress/Compression 压缩图
                path = media.getCompressPath();
            } else {
                // 裁剪图
                path = media.getCutPath();
            }
        } else if (media.isCompressed()) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = media.getCompressPath();
        } else {
            // 原图
            path = media.getRealPath();
        }

        if (TextUtils.isEmpty(path)) {
            path = media.getRealPath();
        }

        if (TextUtils.isEmpty(path)) {
            path = media.getAndroidQToPath();
        }

        if (TextUtils.isEmpty(path)) {
            path = media.getOriginalPath();
        }
        return path;
    }

    /**
     * 是否为video
     *
     * @param localMedia
     * @return
     */
    public boolean isVideo(LocalMedia localMedia) {
        // Decides by MIME type alone. localMedia must not be null, because getMimeType is called
        // on it directly.
        return PictureMimeType.isHasVideo(localMedia.getMimeType());
    }

    // 打开相机相关-----start

    /**
     * 打开相机-图片
     *
     * @param activity
     * @param resultCallbackListener
     */
    public void openCameraForImage(
            Activity activity,
            OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // Opens the camera, not the gallery, in image mode with single selection, one picture, no
        // GIF, no preview and no crop. The 300 is only the video length limit, and the crop ratio
        // of 0 by 0 does not matter with crop off.
        selectorAll(activity, PictureMimeType.ofImage(),
                false,
                true,
                true,
                1, 1, 0,
                300,
                0, 0, 0,
                false,
                false,
                false,
                0,
                0,
                null,
                resultCallbackListener);
    }

    /**
     * 打开相机-图片可裁剪
     *
     * @param activity
     * @param resultCallbackListener
     */
    public void openCameraForImageWithCrop(
            Activity activity,
            int aspectRatioWidth, int aspectRatioHeight,
            OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // The same as openCameraForImage except that crop is on, with the caller's width and
        // height passed on to cropImageWideHigh as the crop ratio.
        selectorAll(activity, PictureMimeType.ofImage(),
                false,
                true,
                true,
                1, 1, 0,
                300,
                0, 0, 0,
                false,
                false,
                true,
                aspectRatioWidth,
                aspectRatioHeight,
                null,
                resultCallbackListener);
    }


    /**
     * 单选图集
     *
     * @param activity
     * @param isShowGif              是否显示gif
     * @param resultCallbackListener
     */
    public void selectorSingleImage(Activity activity, boolean isShowGif, OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // Opens the gallery for exactly one image, with the camera button shown and preview on.
        // Only the GIF setting comes from the caller.
        selectorAll(activity,
                PictureMimeType.ofImage(),
                false,
                false,
                true,
                1, 1, 0,
                300,
                0, 0, 0,
                isShowGif,
                true,
                false,
                0,
                0,
                null,
                resultCallbackListener);
    }

    /**
     * 单选图集-可裁剪
     *
     * @param activity
     * @param resultCallbackListener
     */
    public void selectorSingleImageWithCrop(Activity activity, int aspectRatioWidth, int aspectRatioHeight, OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // Like selectorSingleImage, but GIFs are always hidden and crop is on at the caller's
        // width and height ratio.
        selectorAll(activity, PictureMimeType.ofImage(),
                false,
                false,
                true,
                1, 1, 0,
                300,
                0, 0, 0,
                false,
                true,
                true,
                aspectRatioWidth,
                aspectRatioHeight,
                null,
                resultCallbackListener);
    }


    /**
     * 打开相机-视频
     *
     * @param activity
     * @param resultCallbackListener
     */
    public void openCameraForVideo(
            Activity activity,
            int recordVideoSecond,
            int recordVideoMinSecond,
            OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // Opens the camera in video mode with single selection, and with picture and video counts
        // all set to 0. Only the recording limits come from the caller, as maxRecordVideoSecond
        // and minRecordVideoSecond, which feed recordVideoSecond and recordVideoMinSecond.
        selectorAll(activity,
                PictureMimeType.ofVideo(),
                false,
                true,
                false, 0, 0, 0,
                300,
                0, recordVideoSecond, recordVideoMinSecond,
                false,
                false,
                false,
                0,
                0,
                null,
                resultCallbackListener);
    }


    // 打开相机相关-----end

    // 选择相册相关----start

    /**
     * 选择-视频选择，单选，默认开启视频预览
     *
     * @param activity
     * @param resultCallbackListener
     */
    public void selectorSingleVideo(
            Activity activity,
            OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // Opens a video-only gallery with single selection. Picture and video maximum and minimum
        // counts are 1 each, videos up to 300 seconds can be picked, the camera button is hidden
        // and preview is on.
        selectorAll(activity,
                PictureMimeType.ofVideo(),
                false,
                false,
                false,
                1,
                1,
                1,
                300,
                1,
                0,
                0,
                false,
                true,
                false,
                0,
                0,
                null,
                resultCallbackListener);
    }

    /**
     * 选择-视频选择，单选，默认开启视频预览
     *
     * @param activity
     * @param resultCallbackListener
     */
    public void selectorSingleVideo(
            Activity activity,
            int maxVideoSelectSecond,
            OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // An overload that replaces the fixed 300-second cap with the caller's
        // maxVideoSelectSecond. Every other argument matches the overload above.
        selectorAll(activity,
                PictureMimeType.ofVideo(),
                false,
                false,
                false,
                1,
                1,
                1,
                maxVideoSelectSecond,
                1,
                0,
                0,
                false,
                true,
                false,
                0,
                0,
                null,
                resultCallbackListener);
    }

    /**
     * 选择相册-单选
     *
     * @param resultCallbackListener
     */
    public void selectorSingleAlbum(Activity activity, int maxVideoSelectSecond, OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // Opens a gallery listing both images and videos for one pick. All counts are 1, the
        // camera button and GIFs are hidden, preview is on, and the video length cap comes from
        // the caller.
        selectorAll(activity,
                PictureMimeType.ofAll(),
                false,
                false,
                false,
                1,
                1,
                1,
                maxVideoSelectSecond,
                1,
                0,
                0,
                false,
                true,
                false,
                0,
                0,
                null,
                resultCallbackListener);
    }

    /**
     * 选择相册-单选 可裁剪
     *
     * @param activity
     * @param resultCallbackListener
     */
    public void selectorSingleAlbumCrop(Activity activity,
                                        int maxVideoSelectSecond,
                                        int aspectRatioWidth,
                                        int aspectRatioHeight,
                                        OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // The same as selectorSingleAlbum, with crop turned on at the caller's width and height
        // ratio.
        selectorAll(activity,
                PictureMimeType.ofAll(),
                false,
                false,
                false,
                1,
                1,
                1,
                maxVideoSelectSecond,
                1,
                0,
                0,
                false,
                true,
                true,
                aspectRatioWidth,
                aspectRatioHeight,
                null,
                resultCallbackListener);
    }

    /**
     * 选择相册-多张图片或视频 （各选maxPictureSelectNum，图片可gif）
     *
     * @param activity
     * @param maxPictureSelectNum    最大相片选中数，但图片与视频为差分单独存在
     * @param minPictureSelectNum    最小相片选择数，但图片与视频为差分单独存在
     * @param selectionMedia
     * @param resultCallbackListener
     */
    public void selectorMultipleImageAndVideo(
            Activity activity,
            int maxPictureSelectNum,
            int minPictureSelectNum,
            List<LocalMedia> selectionMedia,
            OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // Multiple selection of images and videos, where the caller's max and min count for both
        // kinds. For example, max 9 and min 1 sets maxSelectNum 9, maxVideoSelectNum 9,
        // minSelectNum 1 and minVideoSelectNum 1. selectionMedia marks items picked earlier, and
        // the camera button, GIFs and preview are on.
        selectorAll(activity,
                PictureMimeType.ofAll(),
                true,
                false,
                true,
                maxPictureSelectNum,
                minPictureSelectNum,
                maxPictureSelectNum,
                300,
                minPictureSelectNum,
                0,
                0,
                true,
                true,
                false,
                0,
                0,
                selectionMedia,
                resultCallbackListener);
    }

    /**
     * 选择相册-单张图片或视频 （各选择1，图片可gif）
     *
     * @param activity
     * @param resultCallbackListener
     */
    public void selectorSingleImageAndVideo(
            Activity activity,
            OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // A single pick of an image or a video. All counts are 1, videos are capped at 300
        // seconds, and the camera button, GIFs and preview are all on.
        selectorAll(activity,
                PictureMimeType.ofAll(),
                false,
                false,
                true,
                1,
                1,
                1,
                300,
                1,
                0,
                0,
                true,
                true,
                false,
                0,
                0,
                null,
                resultCallbackListener);
    }

    /**
     * 选择相册-多张图片
     *
     * @param activity
     * @param maxPictureSelectNum
     * @param selectionMedia
     * @param resultCallbackListener
     */
    public void selectorMultipleImage(
            Activity activity,
            int maxPictureSelectNum,
            int minPictureSelectNum,
            List<LocalMedia> selectionMedia,
            OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // An image-only gallery with multiple selection, between the caller's min and max. Video
        // counts are 0, the camera button, GIFs and preview are on, and selectionMedia restores
        // earlier picks.
        selectorAll(activity,
                PictureMimeType.ofImage(),
                true,
                false,
                true,
                maxPictureSelectNum,
                minPictureSelectNum,
                0,
                300,
                0,
                0,
                0,
                true, true, false,
                0,
                0,
                selectionMedia,
                resultCallbackListener);
    }

    /**
     * 选择相册-多张图片
     *
     * @param activity
     * @param maxPictureSelectNum
     * @param selectionMedia
     * @param resultCallbackListener
     */
    public void selectorMultipleImage(
            Activity activity,
            int maxPictureSelectNum,
            int minPictureSelectNum,
            boolean isShowCamera,
            List<LocalMedia> selectionMedia,
            OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        // An overload that lets the caller show or hide the camera button. Every other argument
        // matches the overload above.
        selectorAll(activity,
                PictureMimeType.ofImage(),
                true,
                false,
                isShowCamera,
                maxPictureSelectNum,
                minPictureSelectNum,
                0,
                300,
                0,
                0,
                0,
                true, true, false,
                0,
                0,
                selectionMedia,
                resultCallbackListener);
    }
    // 选择相册相关----end

    //=================支持打开相机和选择相册的方法相关

    /**
     * @param activity
     * @param chooseMode             全部.MimeType.ofAll()、图片.MimeType.ofImage()、视频.MimeType.ofVideo()、音频.MimeType.ofAudio()
     * @param isMultiple             是否支持多选
     * @param isOpenCamera           是否硬调用系统相机
     * @param maxPictureSelectNum    最大相片选中数，但图片与视频为差分单独存在
     * @param minPictureSelectNum    最小相片选择数，但图片与视频为差分单独存在
     * @param maxVideoSelectNum      视频最大选择数量
     * @param maxVideoSelectSecond   视频最大多少秒
     * @param minVideoSelectNum      视频最小选择数量
     * @param maxRecordVideoSecond   视频最大录制多少秒
     * @param minRecordVideoSecond   视频最小录制多少秒
     * @param isShowGif              是否显示gif
     * @param isPreview              是否可以预览
     * @param isEnableCrop           是否可以裁切
     * @param aspectRatioWidth       裁切长宽比x
     * @param aspectRatioHeight      裁切长宽比y
     * @param resultCallbackListener 回调函数
     */
    private void selectorAll(
            Activity activity,
            int chooseMode,//全部.MimeType.ofAll()、图片.MimeType.ofImage()、视频.MimeType.ofVideo()、音频.MimeType.ofAudio()
            boolean isMultiple,//是否支持多选
            boolean isOpenCamera,//是否硬调用系统相机
            boolean isShowCamera,//是否显示相机
            int maxPictureSelectNum,//最大相片选中数，但图片与视频为差分单独存在
            int minPictureSelectNum,//最小相片选择数，但图片与视频为差分单独存在
            int maxVideoSelectNum,//视频最大选择数量
            int maxVideoSelectSecond,//视频最大多少秒
            int minVideoSelectNum,//视频最小选择数量
            int maxRecordVideoSecond,//视频最大录制多少秒
            int minRecordVideoSecond,//视频最小录制多少秒
            boolean isShowGif,//是否显示gif
            boolean isPreview,//是否可以预览
            boolean isEnableCrop,//是否可以裁切
            int aspectRatioWidth,//裁切长宽比x
            int aspectRatioHeight,//裁切长宽比y
            List<LocalMedia> selectionMedia,
            OnResultCallbackListener<LocalMedia> resultCallbackListener) {
        (isOpenCamera ?
                getOpenCameraPictureSelectionModel(activity, chooseMode) :
                getOpenGalleryPictureSelectionModel(activity, chooseMode))
                .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .selectionMode(isMultiple ? 2 : 1)// 多选(2) or 单选(1)
                .isSingleDirectReturn(false)//单选并返回
                .setPictureUIStyle(getPictureSelectorUIStyle())//主题样式
                .setPictureWindowAnimationStyle(getPictureWindowAnimationStyle())     // 自定义相册启动退出动画
                .isCamera(isShowCamera)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .imageFormat(".jpg")// 拍照保存图片格式后缀
                .maxSelectNum(maxPictureSelectNum)
                .minSelectNum(minPictureSelectNum)
                .maxVideoSelectNum(maxVideoSelectNum) // 视频最大选择数量
                .minVideoSelectNum(minVideoSelectNum) // 视频最小选择数量
                .videoMaxSecond(maxVideoSelectSecond) // 选择视频最大时长s
                .imageSpanCount(4)// 每行显示个数
                .isOpenClickSound(false)// 是否开启点击声音
                .selectionData(selectionMedia)// 是否传入已选图片 List<LocalMedia> list
                .recordVideoSecond(maxRecordVideoSecond)//录制视频秒数
                .recordVideoMinSecond(minRecordVideoSecond)
                .isPreviewEggs(true)// 预览图片时是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .isGif(isShowGif)// 是否显示gif
                .isPreviewImage(isPreview)// 是否可预览图片
                .isPreviewVideo(isPreview)// 是否可预览视频
                .isEnablePreviewAudio(isPreview)// 是否可播放音频
                .isEnableCrop(isEnableCrop)// 是否裁剪
                .cropImageWideHigh(aspectRatioWidth, aspectRatioHeight)//裁剪宽高比
                .cutOutQuality(90)// 裁剪输出质量
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪
                .setCropDimmedColor(R.color.common_color_FFFFFFFF)// 设置裁剪背景色值
                .setCircleDimmedBorderColor(R.color.common_color_FFFFFFFF) // 设置圆形裁剪边框色值
                .setCircleStrokeWidth(2) // 设置圆形裁剪边框粗细
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .hideBottomControls(true)// 是否隐藏裁剪底部控制栏
                .videoQuality(1)// 视频录制质量 0 or 1 int
                .isCompress(true)// 是否压缩 true or false
                .compressQuality(90)// 图片压缩后输出质量
                .isMultipleSkipCrop(true)// 多图裁剪时是否可跳过
                .isMultipleRecyclerAnimation(true)// 多图裁剪列表动画
                .queryMimeTypeConditions()// 不限定查询的文件类型
                .isReturnEmpty(false)// 未选中时点确定按钮是否可以返回 true or false
                .isAndroidQTransform(false)
                .isOriginalImageControl(true)// 是否显示原图控制按钮
                .setRecyclerAnimationMode(-1)// 列表动画效果
                .setLanguage(0)// 设置语言
                .isWithVideoImage(true)// 图片和视频是否可以同选
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .isAutomaticTitleRecyclerTop(true)// 连续点击标题栏RecyclerView自动回到顶部
                .forResult(resultCallbackListener);
    }


    /**
     * The camera model, used by selectorAll when isOpenCamera is true. The same option chain,
     * ending in forResult, is applied to it as to the gallery model. So the crop settings,
     * compression at quality 90 and the count limits reach both paths.
     */
    private PictureSelectionModel getOpenCameraPictureSelectionModel(Activity activity, int chooseMode) {
        return PictureSelector
                .create(activity)
                .openCamera(chooseMode);
    }

    /**
     * The gallery model, used when isOpenCamera is false. chooseMode limits what the gallery
     * lists; for example, PictureMimeType.ofVideo() is passed by the video presets.
     */
    private PictureSelectionModel getOpenGalleryPictureSelectionModel(Activity activity, int chooseMode) {
        return PictureSelector
                .create(activity)
                .openGallery(chooseMode);
    }

    /**
     * The library's new-style UI theme, applied to every picker that selectorAll opens.
     */
    private PictureSelectorUIStyle getPictureSelectorUIStyle() {
        return PictureSelectorUIStyle.ofNewStyle();
    }

    //动态效果
    private PictureWindowAnimationStyle getPictureWindowAnimationStyle() {
        // Builds a new style object on each call, always with the same enter and exit animations.
        PictureWindowAnimationStyle windowAnimationStyle = new PictureWindowAnimationStyle();
        // 自定义相册启动退出动画
        windowAnimationStyle.ofAllAnimation(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out);
        return windowAnimationStyle;
    }
}
