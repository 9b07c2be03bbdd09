/*
 * Runs favoriting of a moment message as background work: enqueueWork queues an Intent, and
 * onHandleWork reads the Message from its "moment_message" extra. Text content goes straight to
 * FavoritesTask.addSingleFavorite. Image content first goes through compressPicture, which writes
 * a base64 thumbnail and a thumbnail file into the same ImageMessage, so the favorite built
 * afterwards carries them. Thumbnails go under a per-account folder from obtainMediaFileSavedUri
 * and are named by the message's sent time. Either outcome of the add call is shown as a short
 * toast posted to the main thread.
 */
package cn.rongcloud.rce.kit.ui.favorites.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.internal.InternalFavoritesListInfo;

import io.rong.common.FileUtils;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.utils.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;

/**
 * 异步对收藏内容进行处理
 */
public class FavoritesService extends JobIntentService {

    /**
     * Job id given to JobIntentService.enqueueWork; every enqueue for this service uses this same
     * id.
     */
    private static final int UNIQUE_JOB_ID = 20180801;

    private static final String IMAGE_THUMBNAIL_PATH = "/image/thumbnail/";
    /**
     * Threshold of 20480 bytes (20 × 1024). For small images that are not GIF or WebP, it decides
     * whether the file is re-encoded or copied as is.
     */
    private static final int MAX_FILE_LENGTH = 1024 * 20;
    /**
     * 照片压缩的边最大长度
     */
    private static int THUMB_COMPRESSED_SIZE = 240;
    /**
     * 照片压缩最小的边长
     */
    private static int THUMB_COMPRESSED_MIN_SIZE = 100;

    /**
     * 压缩质量
     */
    private static int THUMB_COMPRESSED_QUALITY = 30;



    /**
     * Runs on the service's worker thread. Content types other than text and image are ignored, so
     * nothing is favorited and no toast appears.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        Message message = intent.getParcelableExtra("moment_message");
        if (message.getContent() instanceof TextMessage) {
            FavoritesTask.getInstance().addSingleFavorite(FavoritesUtils.renderFavoritesInfoFromMoment(getApplicationContext(), message),
                    new SimpleResultCallback<InternalFavoritesListInfo>() {
                        @Override
                        public void onSuccessOnUiThread(InternalFavoritesListInfo list) {
                            // Posting through a main-looper Handler makes the toast run on the
                            // main thread, whichever thread delivers the callback.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), getApplication().getString(R.string.rce_favorites_message_success), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), getApplication().getString(R.string.rce_favorites_message_failure), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage content = (ImageMessage) message.getContent();
            // This must run before renderFavoritesInfoFromMoment, because it sets the base64 and
            // thumb URI on the content object the favorite is built from. It catches its own
            // exceptions, so the favorite is still added when thumbnail work fails.
            compressPicture(message, content);
            FavoritesTask.getInstance().addSingleFavorite(FavoritesUtils.renderFavoritesInfoFromMoment(getApplicationContext(), message),
                    new SimpleResultCallback<InternalFavoritesListInfo>() {
                        @Override
                        public void onSuccessOnUiThread(InternalFavoritesListInfo list) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), getApplication().getString(R.string.rce_favorites_message_success), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), getApplication().getString(R.string.rce_favorites_message_failure), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * 压缩图片
     */
    private void compressPicture(Message message, ImageMessage imageMessage) {
        // The decoded bounds pick one of three paths. Small GIF/WebP images are re-encoded whole
        // as JPEG. Other small images are re-encoded only above 20480 bytes and otherwise copied.
        // Images with a side over 240 are scaled to a thumbnail. Any exception is printed and
        // leaves whatever was already set on imageMessage.
        try {
            // Drops the first eight characters of the local path string to get the path handed to
            // BitmapFactory and File.
            String substring = ((ImageMessage) message.getContent()).getLocalPath().toString().substring(8);
            Uri savedUri = obtainMediaFileSavedUri();
            // For example, a sent time of 1000 gives "1000.jpg", so the same message always maps
            // to the same file name.
            String name = message.getSentTime() + ".jpg";

            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth,
            // outHeight and outMimeType, so no pixels are loaded for this size check.
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(substring, options);
            String mime = options.outMimeType;
            // For example, a 200×150 image takes this branch, while a 300×150 image goes to the
            // else branch because one side exceeds 240.
            if (options.outWidth <= THUMB_COMPRESSED_SIZE &&
                    options.outHeight <= THUMB_COMPRESSED_SIZE) {
                // outMimeType is null when the file can't be decoded; switching on it then throws,
                // and the outer catch absorbs the exception.
                switch (mime) {
                    case "image/gif":
                    case "image/webp":
                        // A fresh Options object decodes the full pixels. The image is already at
                        // most 240 per side, so it is re-encoded to JPEG at quality 100 without
                        // scaling.
                        options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(substring, options);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        baos.close();
                        if (bytes != null) {
                            // 设置缩略图的base64编码
                            imageMessage.setBase64(Base64.encodeToString(bytes, Base64.NO_WRAP));
                            // 保存图片
                            FileUtils.byte2File(bytes, savedUri.toString() + IMAGE_THUMBNAIL_PATH, name);
                            imageMessage.setThumUri(Uri.parse("file://" + savedUri.toString() + IMAGE_THUMBNAIL_PATH + name));
                        }
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                        break;
                    default: {
                        File sourceFile = new File(substring);
                        // 判断图片大小
                        if (FileUtils.getFileSize(sourceFile) > MAX_FILE_LENGTH) {
                            // The 240 is always overwritten by the longer side, so 200×150 asks
                            // getThumbBitmap for 200. The result is then re-encoded at quality 30.
                            int size = THUMB_COMPRESSED_SIZE;
                            if (options.outWidth > options.outHeight) {
                                size = options.outWidth;
                            } else {
                                size = options.outHeight;
                            }
                            // The source here is the message's thumb URI, not the local file whose
                            // bounds were read. A null bitmap leaves the message unchanged.
                            bitmap = BitmapUtil.getThumbBitmap(this, imageMessage.getThumUri(), size, THUMB_COMPRESSED_MIN_SIZE);
                            if (bitmap != null) {
                                baos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, THUMB_COMPRESSED_QUALITY, baos);
                                bytes = baos.toByteArray();
                                // 设置缩略图的base64编码
                                imageMessage.setBase64(Base64.encodeToString(bytes, Base64.NO_WRAP));
                                baos.close();
                                // 保存图片
                                FileUtils.byte2File(bytes, savedUri.toString() + IMAGE_THUMBNAIL_PATH, name);
                                imageMessage.setThumUri(Uri.parse("file://" + savedUri.toString() + IMAGE_THUMBNAIL_PATH + name));
                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                            }
                        } else {
                            // Files of at most 20480 bytes are kept as they are. Their raw bytes
                            // become the base64, and the file is copied into the thumbnail folder.
                            byte[] data = FileUtils.file2byte(sourceFile);
                            if (null != data) {
                                // 设置缩略图的base64编码
                                imageMessage.setBase64(Base64.encodeToString(data, Base64.NO_WRAP));
                                String destination = savedUri.toString() + IMAGE_THUMBNAIL_PATH;
                                File targetFile = FileUtils.copyFile(sourceFile, destination, name);
                                if (null != targetFile) {
                                    // The thumb URI is replaced only when the copy returns a file.
                                    imageMessage.setThumUri(Uri.parse("file://" + destination + name));
                                }
                            }
                        }
                    }
                }
            } else {
                // Larger images are read from the thumb URI with 240 as the size and 100 as the
                // minimum, then encoded as JPEG at quality 30.
                bitmap = BitmapUtil.getThumbBitmap(this, imageMessage.getThumUri(), THUMB_COMPRESSED_SIZE, THUMB_COMPRESSED_MIN_SIZE);
                // 变换图片为缩略图指定的大小
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, THUMB_COMPRESSED_QUALITY, baos);
                    byte[] bytes = baos.toByteArray();
                    // 设置缩略图的base64编码
                    imageMessage.setBase64(Base64.encodeToString(bytes, Base64.NO_WRAP));
                    baos.close();
                    // 保存图片
                    FileUtils.byte2File(bytes, savedUri.toString() + IMAGE_THUMBNAIL_PATH, name);
                    imageMessage.setThumUri(Uri.parse("file://" + savedUri.toString() + IMAGE_THUMBNAIL_PATH + name));
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the arguments, hashes them with MD5, and base64-encodes the 16-byte digest, which
     * gives 24 characters ending in "==". It then drops the padding and swaps '+' for '-' and '/'
     * for '_', leaving 22 path-safe characters. A null argument is appended as the text "null",
     * and any exception returns an empty string.
     */
    public static String shortMD5(String... strings) {
        try {
            StringBuilder stringBuilder = new StringBuilder();
            for (String string : strings) {
                stringBuilder.append(string);
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(stringBuilder.toString().getBytes());
            byte[] digest = Base64.encode(md.digest(), Base64.NO_WRAP);
            String result = new String(digest);
            return result.replace("=", "").replace("+", "-").replace("/", "_").replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a plain path with no scheme under the app's files directory, named by shortMD5 of app
     * key and user id, so each account gets its own folder. Callers recover the path with
     * toString().
     */
    public Uri obtainMediaFileSavedUri() {
        String appKey = CacheTask.getInstance().getCacheAppkey();
        String userId = CacheTask.getInstance().getUserId();
        String s = shortMD5(appKey, userId);
        return Uri.parse(getApplication().getFilesDir().getAbsolutePath() + File.separator + s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Static entry point. Every call shares one job id, so queued work is handled one Intent at a
     * time in onHandleWork.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, FavoritesService.class, UNIQUE_JOB_ID, work);
    }
}
