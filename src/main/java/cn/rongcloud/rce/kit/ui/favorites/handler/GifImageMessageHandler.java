/*
 * Copies a GIF-type favorite message's thumbnail and local image into a per-message cache under
 * the media save root, and finds the cached local image again on decode. encodeMessage works on
 * the content as an ImageMessage. It first settles the thumbnail: reuse the cache, or shrink,
 * re-encode or copy the source, and put the bytes in base64. It then settles the local image:
 * reuse, resize and recompress, or copy. Both stages name the cache file after the message UId
 * plus ".gif", which decodeMessage rebuilds to look the file up.
 */
package cn.rongcloud.rce.kit.ui.favorites.handler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import io.rong.common.FileUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.utils.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class GifImageMessageHandler extends RceMessageHandler<GIFMessage> {
    /**
     * Appended to the save root; the slashes at both ends let root + folder + fileName form a full
     * path.
     */
    private static final String IMAGE_THUMBNAIL_PATH = "/image/thumbnail/";
    private static final String IMAGE_LOCAL_PATH = "/image/local/";

    private static final String TAG = "ImageMessageHandler";
    /**
     * Thumbnail limits: a side over 240 triggers downscaling, and re-encoded thumbnails use JPEG
     * quality 30.
     */
    private static int THUMB_COMPRESSED_SIZE = 240;
    private static int THUMB_COMPRESSED_MIN_SIZE = 100;
    private static int THUMB_COMPRESSED_QUALITY = 30;
    /**
     * Full-image limits, reassigned from app resources on each encodeMessage call; as statics, the
     * values one instance reads are seen by all instances.
     */
    private static int COMPRESSED_SIZE = 960;
    private static int COMPRESSED_QUALITY = 85;
    private static int MAX_ORIGINAL_IMAGE_SIZE = 200;
    private static final int MAX_FILE_LENGTH = 20480;

    public GifImageMessageHandler(Context context) {
        super(context);
    }

    /**
     * Each stage runs only for a URI with the "file" scheme, so remote or content URIs pass
     * through unchanged.
     */
    @Override
    public void encodeMessage(Message message) {
        ImageMessage content = (ImageMessage) message.getContent();
        Uri localPath = obtainMediaFileSavedUri();
        String fileName = message.getUId() + ".gif";

        BitmapFactory.Options option = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth, outHeight and outMimeType without allocating
        // pixels; the local-image stage reuses this same object.
        option.inJustDecodeBounds = true;

        Resources resources = getContext().getResources();

        try {
            // A missing resource makes getIdentifier return 0 and getInteger throw
            // NotFoundException; the reads stop there, so the later limits keep their prior
            // values.
            COMPRESSED_QUALITY = resources.getInteger(resources.getIdentifier("rc_image_quality", "integer", getContext().getPackageName()));
            COMPRESSED_SIZE = resources.getInteger(resources.getIdentifier("rc_image_size", "integer", getContext().getPackageName()));
            MAX_ORIGINAL_IMAGE_SIZE = resources.getInteger(resources.getIdentifier("rc_max_original_image_size", "integer", getContext().getPackageName()));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        if (content.getThumUri() != null && content.getThumUri().getScheme() != null && content.getThumUri().getScheme().equals("file")) {
            File f = new File(localPath.toString() + IMAGE_THUMBNAIL_PATH + fileName);

            // A thumbnail cached by an earlier encode is reused as is: the URI is repointed at it
            // and its bytes become the base64 payload.
            if (f.exists()) {
                content.setThumUri(Uri.parse("file://" + localPath.toString() + IMAGE_THUMBNAIL_PATH + fileName));
                byte[] bytes = FileUtils.file2byte(f);
                if (bytes != null) {
                    content.setBase64(Base64.encodeToString(bytes, Base64.NO_WRAP));
                }
            } else {
                try {
                    String thumbPath = content.getThumUri().toString().substring(5);
                    RLog.d("ImageMessageHandler", "beforeEncodeMessage Thumbnail not save yet! " + thumbPath);

                    // An undecodable file leaves both sides at -1 and a null mime type; the switch
                    // on null then throws into the catch below.
                    BitmapFactory.decodeFile(thumbPath, option);

                    String format = option.outMimeType;

                    RLog.d("ImageMessageHandler", "Image format:" + format);

                    // E.g. an 800x600 source exceeds 240, so it goes through getThumbBitmap and
                    // then JPEG quality 30, and the result becomes both the base64 and the cached
                    // file.
                    if (option.outWidth > THUMB_COMPRESSED_SIZE || option.outHeight > THUMB_COMPRESSED_SIZE) {
                        Bitmap thumb;
                        thumb = BitmapUtil.getThumbBitmap(getContext(), content.getThumUri(), THUMB_COMPRESSED_SIZE, THUMB_COMPRESSED_MIN_SIZE);

                        if (thumb != null) {
                            ByteArrayOutputStream bis = new ByteArrayOutputStream();

                            thumb.compress(Bitmap.CompressFormat.JPEG, THUMB_COMPRESSED_QUALITY, bis);
                            byte[] bytes = bis.toByteArray();
                            content.setBase64(Base64.encodeToString(bytes, Base64.NO_WRAP));
                            bis.close();
                            FileUtils.byte2File(bytes, localPath.toString() + IMAGE_THUMBNAIL_PATH, fileName);
                            content.setThumUri(Uri.parse("file://" + localPath.toString() + IMAGE_THUMBNAIL_PATH + fileName));

                            if (!thumb.isRecycled()) {
                                thumb.recycle();
                            }
                        }
                    } else {
                        // Sources within 240 on both sides: GIF and WebP are decoded to one bitmap
                        // and saved as JPEG at quality 100, while other formats are kept unless
                        // too long.
                        switch (format) {
                            case "image/gif":
                            case "image/webp":
                                BitmapFactory.Options option2 = new BitmapFactory.Options();
                                option2.inJustDecodeBounds = false;
                                Bitmap bitmap = BitmapFactory.decodeFile(thumbPath, option2);
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                                byte[] httpData = bos.toByteArray();
                                bos.close();
                                if (httpData != null) {
                                    content.setBase64(Base64.encodeToString(httpData, Base64.NO_WRAP));
                                    FileUtils.byte2File(httpData, localPath.toString() + IMAGE_THUMBNAIL_PATH, fileName);
                                    content.setThumUri(Uri.parse("file://" + localPath.toString() + IMAGE_THUMBNAIL_PATH + fileName));
                                }
                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                }
                                break;
                            case "image/jpeg":
                            case "image/png":
                            default:
                                File thumbFile = new File(thumbPath);
                                // Too many bytes despite small sides: getThumbBitmap gets the
                                // longest side as its bound, 200 for a 200x150 source, and the
                                // result is re-encoded at quality 30.
                                if (FileUtils.getFileSize(thumbFile) > MAX_FILE_LENGTH) {
                                    int max = option.outWidth > option.outHeight ? option.outWidth : option.outHeight;
                                    Bitmap thumbnail = BitmapUtil.getThumbBitmap(getContext(), content.getThumUri(), max, THUMB_COMPRESSED_MIN_SIZE);
                                    if (thumbnail != null) {
                                        ByteArrayOutputStream bos2 = new ByteArrayOutputStream();
                                        thumbnail.compress(Bitmap.CompressFormat.JPEG, THUMB_COMPRESSED_QUALITY, bos2);
                                        byte[] bitmapData = bos2.toByteArray();
                                        content.setBase64(Base64.encodeToString(bitmapData, Base64.NO_WRAP));
                                        bos2.close();
                                        FileUtils.byte2File(bitmapData, localPath.toString() + IMAGE_THUMBNAIL_PATH, fileName);
                                        content.setThumUri(Uri.parse("file://" + localPath.toString() + IMAGE_THUMBNAIL_PATH + fileName));
                                        if (!thumbnail.isRecycled()) {
                                            thumbnail.recycle();
                                        }
                                    }
                                } else {
                                    // Small enough: the original bytes go to base64 unchanged and
                                    // the file is copied; the URI moves only if copyFile returns a
                                    // file.
                                    byte[] httpData2 = FileUtils.file2byte(thumbFile);
                                    if (httpData2 != null) {
                                        content.setBase64(Base64.encodeToString(httpData2, Base64.NO_WRAP));
                                        String path = localPath.toString() + IMAGE_THUMBNAIL_PATH;
                                        File file = FileUtils.copyFile(thumbFile, path, fileName);
                                        if (file != null) {
                                            content.setThumUri(Uri.parse("file://" + path + fileName));
                                        }
                                    }
                                }
                                break;
                        }
                    }

                } catch (Exception e) {
                    // Any failure stops thumbnail work; fields set before it keep their new
                    // values.
                    e.printStackTrace();
                }
            }
        }

        if (content.getLocalUri() != null && content.getLocalUri().getScheme() != null && content.getLocalUri().getScheme().equals("file")) {
            File f = new File(localPath.toString() + IMAGE_LOCAL_PATH + fileName);

            if (f.exists()) {
                content.setLocalUri(Uri.parse("file://" + localPath.toString() + IMAGE_LOCAL_PATH + fileName));
            } else {
                try {
                    String localUri = content.getLocalUri().toString().substring(5);

                    // This decode overwrites the thumbnail's bounds in the shared options; a
                    // failure sets -1, which sends the image to the copy branch.
                    BitmapFactory.decodeFile(localUri, option);

                    File image = new File(localUri);
                    // Whole kilobytes by integer division: 204,900 bytes gives 200, which is not
                    // above the default limit of 200.
                    long imageSize = image.length() / 1024;

                    // All three must hold to recompress. With defaults, a non-full 2000x1500 image
                    // of 500 KB is resized within 960 and saved as JPEG quality 85; an image with
                    // isFull set is always copied.
                    if ((option.outWidth > COMPRESSED_SIZE || option.outHeight > COMPRESSED_SIZE) && !content.isFull() && imageSize > MAX_ORIGINAL_IMAGE_SIZE) {
                        Bitmap b = BitmapUtil.getResizedBitmap(getContext(), content.getLocalUri(), COMPRESSED_SIZE, COMPRESSED_SIZE);

                        if (b != null) {
                            String currentPathStr = localPath.toString() + IMAGE_LOCAL_PATH;
                            File a = new File(currentPathStr);
                            // FileOutputStream does not create missing parent folders.
                            if (!a.exists()) {
                                a.mkdirs();
                            }
                            File currentFile = new File(currentPathStr + fileName);
                            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(currentFile));
                            b.compress(Bitmap.CompressFormat.JPEG, COMPRESSED_QUALITY, bos);
                            bos.close();

                            content.setLocalUri(Uri.parse("file://" + currentPathStr + fileName));

                            if (!b.isRecycled()) {
                                b.recycle();
                            }
                        }
                    } else {
                        File currentFile = FileUtils.copyFile(new File(localUri), localPath.toString() + IMAGE_LOCAL_PATH, fileName);
                        if (currentFile != null) {
                            content.setLocalUri(Uri.parse("file://" + localPath.toString() + IMAGE_LOCAL_PATH + fileName));
                        }
                    }
                } catch (IOException exception) {
                    // Only IOException is caught here; other exceptions in this stage reach the
                    // caller.
                    exception.printStackTrace();
                    RLog.e(TAG, "beforeEncodeMessage IOException");
                }

            }
        }
    }

    /**
     * Restores only the local image: the URI is cleared, then pointed at the cached "<UId>.gif" if
     * that file exists, so a message without a cache ends with a null local URI; thumbnail and
     * base64 stay as they were.
     */
    @Override
    public void decodeMessage(Message message, GIFMessage content) {
        Uri saveMediaFilePath = obtainMediaFileSavedUri();
        String fileName = message.getUId() + ".gif";

        saveMediaFilePath.toString();

        String localPath = saveMediaFilePath.toString() + IMAGE_LOCAL_PATH;

        content.setLocalUri(null);
        if(new File(localPath + fileName).exists()) {
            content.setLocalUri(Uri.parse("file://" + localPath + fileName));
        }
    }

    /**
     * A bounds-only decode sets outWidth to -1 on failure, so any other width means the bytes are
     * an image; null or empty input returns false without decoding.
     */
    private static boolean isImageFile(byte[] data) {
        if (data != null && data.length != 0) {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, option);
            return option.outWidth != -1;
        } else {
            return false;
        }
    }
}
