/*
 * Static file helpers for the chat UI. Saved files go into "attach" or "images" folders built by
 * dir(), inside the app's external files folder or, when there is none, its internal one.
 * extension() turns a file name into a lowercase extension, which both the MIME lookup and the
 * image check use. Every picture saver ends in saveBitmap, which picks PNG or JPEG from the name.
 * saveImageToSDCard also hands the bitmap to the common FileUtil for the gallery.
 */
package cn.rongcloud.rce.kit.ui.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.dorvarex.lib.sdk.base.app.BaseApplication;

import io.rong.imkit.utils.FileTypeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * File helpers of the chat screens: folders, sizes, icons and MIME types by file name, and saving
 * pictures (bitmaps, views, GIFs) to the app's folder or the gallery.
 */
public class FileUtils {
    /**
     * Lowercase entries, because extension() lowercases before the compare.
     */
    private static final String[] IMAGE_TYPES = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"};

    /**
     * Where pin attachments are downloaded.
     */
    public static String getAttachDownloadDir(Context context) {
        return dir(context, "attach").getAbsolutePath();
    }

    /**
     * The app's cache folder (external when there is one).
     */
    public static String getDiskCacheDir(Context context) {
        // Unlike dir(), this returns a cache folder, which the system may clear.
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        return cache.getPath();
    }

    public static String formatFileSize(long size) {
        if (size <= 0) {
            return "0B";
        }
        // The decimal separator follows the default locale. For example, 1536 becomes 1.5 and
        // prints "1.50KB", 1048576 prints "1.00MB", and 512 prints "512B".
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    public static int getLargeIconByFileType(String fileName) {
        // Both icon methods return the same FileTypeUtils id and use the application context, not
        // a caller's.
        return FileTypeUtils.fileTypeImageId(BaseApplication.getContext(), fileName);
    }

    public static int getSmallIconByFileType(String fileName) {
        return FileTypeUtils.fileTypeImageId(BaseApplication.getContext(), fileName);
    }

    public static String getMimeTypeByFileType(String fileName) {
        String extension = extension(fileName);
        // For example, "Report.PDF" gives "pdf" and then "application/pdf". A name with no
        // extension or an unknown one gets application/octet-stream.
        String mime = extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mime == null ? "application/octet-stream" : mime;
    }

    public static boolean isImageFile(String fileName) {
        String extension = extension(fileName);
        if (extension == null) {
            return false;
        }
        // For example, "IMG_1.HEIC" counts as an image, and "photo" with no dot does not.
        for (String type : IMAGE_TYPES) {
            if (type.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    public static String getFilePathFromContentUri(Uri uri, ContentResolver resolver) {
        return cn.rongcloud.common.util.FileUtil.getFilePathFromContentUri(uri, resolver);
    }

    public static Bitmap decodeBitmapFromFile(String path, int width, int height) {
        return cn.rongcloud.common.util.FileUtil.decodeBitmapFromFile(path, width, height);
    }

    /**
     * Draws a laid-out view into a bitmap (null when it has no size yet).
     */
    public static Bitmap decodeBitmapFromView(View view) {
        // A view that has not been laid out has zero width or height, so it is refused rather than
        // drawn into an empty bitmap.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps transparency at 4 bytes per pixel, so a 1080×1920 view takes about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves a picture of the view in the app's folder, and in the gallery too when save is true.
     * Returns the file path, or null when the view could not be drawn.
     */
    public static String saveViewToImage(Context context, View view, boolean save) {
        Bitmap bitmap = decodeBitmapFromView(view);
        if (bitmap == null) {
            return null;
        }
        // With save false the result is the same as saveImageToSDCardOnly.
        return save ? saveImageToSDCard(context, bitmap) : saveBitmap(context, bitmap, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Saves the bitmap in the app's folder and in the gallery; returns the file path.
     */
    public static String saveImageToSDCard(Context context, Bitmap bitmap) {
        String path = saveBitmap(context, bitmap, System.currentTimeMillis() + ".jpg");
        // The gallery copy is made only after the app's own copy succeeded.
        if (path != null) {
            cn.rongcloud.common.util.FileUtil.saveImageToGallery(context, bitmap);
        }
        return path;
    }

    /**
     * Saves the bitmap in the app's folder only; returns the file path.
     */
    public static String saveImageToSDCardOnly(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Saves a bitmap that came from url (its name is taken from the url).
     */
    public static String saveBitmapToLocal(Context context, Bitmap bitmap, String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (name != null) {
            // Only the last name part is kept, so the file stays inside the images folder.
            name = new File(name).getName();
        }
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        if (!name.contains(".")) {
            name = name + ".jpg";
        }
        return saveBitmap(context, bitmap, name);
    }

    /**
     * Copies a GIF (local path or URL) into the app's folder, keeping its frames.
     */
    public static String saveGifCopyToDisk(Context context, String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return null;
        }
        File target = new File(dir(context, "images"), System.currentTimeMillis() + ".gif");
        try {
            InputStream in;
            Uri uri = Uri.parse(fileUrl);
            // http(s) is read over the network on the calling thread, so call this off the main
            // thread. content: and file: go through the resolver, and anything else is treated as
            // a plain path.
            if (fileUrl.startsWith("http://") || fileUrl.startsWith("https://")) {
                in = new URL(fileUrl).openStream();
            } else if ("content".equals(uri.getScheme()) || "file".equals(uri.getScheme())) {
                in = context.getContentResolver().openInputStream(uri);
            } else {
                in = new java.io.FileInputStream(fileUrl);
            }
            if (in == null) {
                return null;
            }
            // The bytes are copied unchanged, so every frame survives. The input stream is closed
            // here whether or not the copy finishes.
            try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = input.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return target.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private static String saveBitmap(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(dir(context, "images"), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // A name ending in ".png", in any case, is saved as PNG and anything else as JPEG,
            // both at quality 100, which PNG ignores.
            Bitmap.CompressFormat format = name.toLowerCase(Locale.ROOT).endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(format, 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private static File dir(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        // The mkdirs result is not checked. If the folder is missing, the later FileOutputStream
        // throws and the savers return null.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String extension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        // Null for no dot or a trailing dot. For example, "a.tar.gz" gives "gz" and ".nomedia"
        // gives "nomedia".
        if (dot < 0 || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
