/*
 * Copies an image message's thumbnail and local image into a per-message cache under the media
 * save root when encoding, and rebuilds both URIs from that cache when decoding. encodeMessage
 * settles the thumbnail first (reuse, shrink, re-encode or copy, with its bytes put into base64)
 * and then the local image (reuse, resize or copy). decodeMessage writes the base64 thumbnail back
 * to the cache if needed, points the thumbnail URI there and clears the base64. Both methods
 * derive the same "<UId>.jpg" name, so a decode finds what an encode stored.
 */
package cn.rongcloud.rce.kit.ui.favorites.handler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import io.rong.common.FileUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.utils.BitmapUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageMessageHandler extends RceMessageHandler<ImageMessage> {
    /**
     * Cache subfolders, joined as save root + folder + "<UId>.jpg" for both encode and decode.
     */
    private static final String IMAGE_THUMBNAIL_PATH = "/image/thumbnail/";
    private static final String IMAGE_LOCAL_PATH = "/image/local/";

    private static final String TAG = "ImageMessageHandler";
    /**
     * Thumbnail limits used by encodeMessage: sides above 240 are downscaled, and re-encoded
     * thumbnails are JPEG quality 30.
     */
    private static int THUMB_COMPRESSED_SIZE = 240;
    private static int THUMB_COMPRESSED_MIN_SIZE = 100;
    private static int THUMB_COMPRESSED_QUALITY = 30;
    /**
     * Overwritten from app resources each time encodeMessage runs; static, so shared by every
     * instance.
     */
    private static int COMPRESSED_SIZE = 960;
    private static int COMPRESSED_QUALITY = 85;
    private static int MAX_ORIGINAL_IMAGE_SIZE = 200;
    /**
     * Size threshold (20480, compared with FileUtils.getFileSize) that decides between re-encoding
     * a small-sided thumbnail source and copying it verbatim.
     */
    private static final int MAX_FILE_LENGTH = 20480;

    public ImageMessageHandler(Context context) {
        super(context);
    }

    /**
     * Base64 is filled only when the thumbnail stage succeeds; the local-image stage does not
     * depend on it.
     */
    @Override
    public void encodeMessage(Message message) {
        ImageMessage content = (ImageMessage) message.getContent();
        Uri localPath = obtainMediaFileSavedUri();
        // E.g. UId "m1" gives "m1.jpg", the name decodeMessage later uses.
        String fileName = message.getUId() + ".jpg";

        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;

        Resources resources = getContext().getResources();

        // Lookups run in order inside one try, so the first missing resource skips the rest and
        // those limits keep their old values.
        try {
            COMPRESSED_QUALITY = resources.getInteger(resources.getIdentifier("rc_image_quality", "integer", getContext().getPackageName()));
            COMPRESSED_SIZE = resources.getInteger(resources.getIdentifier("rc_image_size", "integer", getContext().getPackageName()));
            MAX_ORIGINAL_IMAGE_SIZE = resources.getInteger(resources.getIdentifier("rc_max_original_image_size", "integer", getContext().getPackageName()));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // Only file-scheme thumbnails are processed; a null URI or one without a scheme is
        // skipped.
        if (content.getThumUri() != null && content.getThumUri().getScheme() != null && content.getThumUri().getScheme().equals("file")) {
            File f = new File(localPath.toString() + IMAGE_THUMBNAIL_PATH + fileName);

            // Cached already: the thumbnail is not rebuilt, only repointed, and the stored bytes
            // fill base64.
            if (f.exists()) {
                content.setThumUri(Uri.parse("file://" + localPath.toString() + IMAGE_THUMBNAIL_PATH + fileName));
                byte[] bytes = FileUtils.file2byte(f);
                if (bytes != null) {
                    content.setBase64(Base64.encodeToString(bytes, Base64.NO_WRAP));
                }
            } else {
                try {
                    // substring(5) removes "file:", leaving the path that BitmapFactory and File
                    // read.
                    String thumbPath = content.getThumUri().toString().substring(5);
                    RLog.d("ImageMessageHandler", "beforeEncodeMessage Thumbnail not save yet! " + thumbPath);

                    // Fills only the bounds and mime type; for a file it cannot decode, the sides
                    // are -1 and the mime type is null.
                    BitmapFactory.decodeFile(thumbPath, option);

                    String format = option.outMimeType;

                    RLog.d("ImageMessageHandler", "Image format:" + format);

                    // Either side over 240, e.g. 300x100, routes to downscaling; when
                    // getThumbBitmap returns null, nothing is written.
                    if (option.outWidth > THUMB_COMPRESSED_SIZE || option.outHeight > THUMB_COMPRESSED_SIZE) {
                        Bitmap thumb;
                        thumb = BitmapUtil.getThumbBitmap(getContext(), content.getThumUri(), THUMB_COMPRESSED_SIZE, THUMB_COMPRESSED_MIN_SIZE);

                        if (thumb != null) {
                            ByteArrayOutputStream bis = new ByteArrayOutputStream();

                            // The JPEG bytes serve twice: as the inline base64 and as the cached
                            // thumbnail file.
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
                        // A null mime type here throws NullPointerException, ending the stage in
                        // the catch.
                        switch (format) {
                            case "image/gif":
                            case "image/webp":
                                BitmapFactory.Options option2 = new BitmapFactory.Options();
                                option2.inJustDecodeBounds = false;
                                // Full decode of a small GIF or WebP, re-encoded as JPEG quality
                                // 100 so the cached thumbnail is a plain JPEG.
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
                                // Over 20480 by getFileSize: re-encoded at quality 30 with the
                                // longest side as the bound, e.g. 180 for a 180x120 source. At or
                                // below it, the bytes and the file are kept.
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
                                    byte[] httpData2 = FileUtils.file2byte(thumbFile);
                                    if (httpData2 != null) {
                                        content.setBase64(Base64.encodeToString(httpData2, Base64.NO_WRAP));
                                        String path = localPath.toString() + IMAGE_THUMBNAIL_PATH;
                                        // copyFile returning null leaves the URI on the source
                                        // while base64 is already set.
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
                    // All thumbnail failures land here and are only printed.
                    e.printStackTrace();
                }
            }
        }

        // Local-image stage, run regardless of the thumbnail outcome.
        if (content.getLocalUri() != null && content.getLocalUri().getScheme() != null && content.getLocalUri().getScheme().equals("file")) {
            File f = new File(localPath.toString() + IMAGE_LOCAL_PATH + fileName);

            if (f.exists()) {
                content.setLocalUri(Uri.parse("file://" + localPath.toString() + IMAGE_LOCAL_PATH + fileName));
            } else {
                try {
                    String localUri = content.getLocalUri().toString().substring(5);

                    // Its bounds overwrite the thumbnail's in the shared options, and a failed
                    // decode sets -1.
                    BitmapFactory.decodeFile(localUri, option);

                    File image = new File(localUri);
                    // Size in whole kilobytes; 1,000,000 bytes gives 976.
                    long imageSize = image.length() / 1024;

                    // Recompress only when a side exceeds COMPRESSED_SIZE, isFull is false and the
                    // size exceeds MAX_ORIGINAL_IMAGE_SIZE KB. E.g. with defaults, a 1200x800
                    // image of 300 KB is resized within 960 and saved as JPEG quality 85, but the
                    // same image at 150 KB is copied.
                    if ((option.outWidth > COMPRESSED_SIZE || option.outHeight > COMPRESSED_SIZE) && !content.isFull() && imageSize > MAX_ORIGINAL_IMAGE_SIZE) {
                        Bitmap b = BitmapUtil.getResizedBitmap(getContext(), content.getLocalUri(), COMPRESSED_SIZE, COMPRESSED_SIZE);

                        if (b != null) {
                            String currentPathStr = localPath.toString() + IMAGE_LOCAL_PATH;
                            File a = new File(currentPathStr);
                            // Creates the cache folder first, since the stream opened next needs
                            // its parent to exist.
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
                        // Copy path for small, full or low-kilobyte images; the URI changes only
                        // if the copy returns a file.
                        File currentFile = FileUtils.copyFile(new File(localUri), localPath.toString() + IMAGE_LOCAL_PATH, fileName);
                        if (currentFile != null) {
                            content.setLocalUri(Uri.parse("file://" + localPath.toString() + IMAGE_LOCAL_PATH + fileName));
                        }
                    }
                } catch (IOException exception) {
                    // Only IOException is caught in this stage.
                    exception.printStackTrace();
                    RLog.e(TAG, "beforeEncodeMessage IOException");
                }

            }
        }
    }

    /**
     * The local URI is cleared and set only if the cached local file exists. If base64 is present
     * and no cached thumbnail exists, it is decoded and written to the cache; bad base64, or bytes
     * that are not an image, return early and leave the thumbnail URI and base64 untouched.
     * Otherwise the thumbnail URI is pointed at the cache path and base64 is cleared, so the
     * inline data is dropped.
     */
    @Override
    public void decodeMessage(Message message, ImageMessage content) {
        Uri saveMediaFilePath = obtainMediaFileSavedUri();
        String fileName = message.getUId() + ".jpg";
        String thumbPath = saveMediaFilePath.toString() + IMAGE_THUMBNAIL_PATH;
        String localPath = saveMediaFilePath.toString() + IMAGE_LOCAL_PATH;

        content.setLocalUri(null);
        if (new File(localPath + fileName).exists()) {
            content.setLocalUri(Uri.parse("file://" + localPath + fileName));
        }

        File f = new File(thumbPath + fileName);

        if (!TextUtils.isEmpty(content.getBase64()) && !f.exists()) {
            byte[] httpData = null;
            try {
                // Invalid base64 throws IllegalArgumentException; it is logged and httpData stays
                // null, which the check below turns into an early return.
                httpData = Base64.decode(content.getBase64(), Base64.NO_WRAP);
            } catch (IllegalArgumentException e) {
                RLog.e(TAG, "afterDecodeMessage Not Base64 Content!");
                e.printStackTrace();
            }

            if (httpData == null || !isImageFile(httpData)) {
                RLog.e(TAG, "afterDecodeMessage Not Image File!");
                return;
            }

            // Writes the decoded thumbnail under the name encodeMessage would use.
            FileUtils.byte2File(httpData, thumbPath, fileName);
        }

        content.setThumUri(Uri.parse("file://" + thumbPath + fileName));

        content.setBase64(null);
    }

    /**
     * Null or empty data returns false; otherwise a bounds-only decode leaves outWidth at -1 for
     * non-image bytes.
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
