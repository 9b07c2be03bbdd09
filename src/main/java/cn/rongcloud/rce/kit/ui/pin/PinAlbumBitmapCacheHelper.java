/*
 * Serves thumbnails of local image files through an LRU memory cache keyed by path and requested
 * size, backed by square crops saved as PNG in the app's internal "image" cache directory. A miss
 * is decoded on a thread pool, and the result comes back through ILoadImageCallback on the calling
 * thread's Handler. init must create the singleton, because the constructor reads the static
 * cacheSize that init computes first. A background decode runs only while its path is still
 * registered with addPathToShowlist. uninit stops the pool and drops the singleton.
 */
package cn.rongcloud.rce.kit.ui.pin;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import androidx.collection.LruCache;

import io.rong.common.FileUtils;
import io.rong.common.RLog;
import io.rong.imkit.utils.RongUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PinAlbumBitmapCacheHelper {

    private static final String TAG = "AlbumBitmapCacheHelper";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private volatile static PinAlbumBitmapCacheHelper instance;

    /**
     * The work queue is unbounded, so ThreadPoolExecutor never starts more than the 2 core
     * threads. The 5 and 10-second values have no effect here.
     */
    ThreadPoolExecutor tpe = new ThreadPoolExecutor(2, 5, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    /**
     * Keys are "path_width_height". Values are weighed in bytes by sizeOf, so the cache limit
     * counts bytes.
     */
    private LruCache<String, Bitmap> cache;

    private Context mContext;

    /**
     * Paths whose views are showing now. A path added twice stays listed until it has been removed
     * twice, because remove drops one entry.
     */
    private ArrayList<String> currentShowString;

    /**
     * Set by init to one eighth of the app's memory class, in bytes.
     */
    private static int cacheSize;

    public void releaseAllSizeCache() {
        // Evicting everything and shrinking the limit to 1 means almost any later put is evicted
        // at once, until resizeCache restores the limit.
        cache.evictAll();
        cache.resize(1);
    }

    public void releaseHalfSizeCache() {
        // For example, a 256 MB max heap gives 268435456 / 1024 / 8 = 32768.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache.resize(maxSize);
    }

    public void resizeCache() {
        int maxSize = cacheSize;
        cache.resize(maxSize);
    }

    /**
     * Drops the singleton, so the next getInstance builds a new helper with a new cache and pool.
     */
    private void clearCache() {
        cache.evictAll();
        cache = null;
        tpe = null;
        instance = null;
    }

    private PinAlbumBitmapCacheHelper() {
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            @SuppressLint("NewApi")
            protected int sizeOf(String key, Bitmap value) {
                // Uses the most exact byte count each platform level offers for the bitmap's
                // memory.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    return value.getAllocationByteCount();
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
                    return value.getByteCount();
                else
                    return value.getRowBytes() * value.getHeight();
            }
        };
        currentShowString = new ArrayList<>();
    }

    public static PinAlbumBitmapCacheHelper getInstance() {
        if (null == instance) {
            synchronized (PinAlbumBitmapCacheHelper.class) {
                if (null == instance) {
                    instance = new PinAlbumBitmapCacheHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the application context, so the singleton holds no activity.
     */
    public static void init(Context c) {
        RLog.d(TAG, "init");
        cacheSize = calculateMemoryCacheSize(c);
        PinAlbumBitmapCacheHelper.getInstance().mContext = c.getApplicationContext();
    }


    public void uninit() {
        RLog.d(TAG, "uninit");
        // shutdownNow interrupts running decodes and discards queued ones. Their callbacks never
        // fire.
        tpe.shutdownNow();
        clearCache();
    }

    public interface ILoadImageCallback {
        /**
         * bitmap is null when decoding failed. path and obj echo the request, so a callback can
         * match the result to its view.
         */
        void onLoadImageCallBack(Bitmap bitmap, String path, Object... obj);
    }

    /**
     * On a cache hit the bitmap is returned and the callback is not called. On a miss the method
     * returns null and starts an async decode that reports through the callback.
     */
    public Bitmap getBitmap(final String path, int width, int height, final ILoadImageCallback callback, Object... obj) {
        Bitmap bitmap = getBitmapFromCache(path, width, height);
        if (bitmap != null) {
            Log.e(TAG, "getBitmap from cache");
        } else {
            decodeBitmapFromPath(path, width, height, callback, obj);
        }
        return bitmap;
    }

    private void decodeBitmapFromPath(final String path, final int width, final int height, final ILoadImageCallback callback, final Object... objects) throws OutOfMemoryError {
        // The no-argument Handler binds to the calling thread's Looper, so getBitmap must be
        // called from a thread that has one, such as the main thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (callback != null) {
                    callback.onLoadImageCallBack((Bitmap) msg.obj, path, objects);
                }
            }
        };
        tpe.execute(new Runnable() {
            public void run() {
                Bitmap tempBitmap;
                // Work is skipped when the view has dropped the path or the cache was cleared. In
                // that case no callback is sent.
                if (currentShowString.contains(path) && cache != null) {
                    Bitmap bitmap = null;
                    // A nonzero size uses the disk copy and a square crop. A zero size decodes
                    // scaled to the screen, with no crop and nothing written to disk.
                    if (0 != width && 0 != height) {
                        // Hashing path plus size gives each requested size its own disk file.
                        String cacheName = RongUtils.md5(path + "_" + width + "_" + height);
                        String pathName = FileUtils.getInternalCachePath(mContext, "image") + "/" + cacheName + ".temp";
                        File oldFile = new File(path);
                        File temp = new File(pathName);

                        // reuse the scaled copy on disk unless the source file is newer
                        if (temp.exists() && oldFile.lastModified() <= temp.lastModified()) {
                            bitmap = BitmapFactory.decodeFile(pathName);
                        }
                        // There is no usable disk copy, so the method decodes the source, crops it
                        // square and saves it.
                        if (bitmap == null) {
                            try {
                                tempBitmap = getBitmap(path, width, height);

                            } catch (OutOfMemoryError exception) {
                                tempBitmap = null;
                            }
                            if (tempBitmap != null && cache != null) {

                                // The edge is the shorter side, so a 300x200 bitmap becomes
                                // 200x200 taken from x=50.
                                int pixels = tempBitmap.getWidth() > tempBitmap.getHeight() ? tempBitmap.getHeight() : tempBitmap.getWidth();
                                tempBitmap = centerSquareScaleBitmap(tempBitmap, pixels);
                            }

                            if (tempBitmap != null) {
                                try {
                                    File file = new File(pathName);
                                    if (!file.exists()) {
                                        file.createNewFile();
                                    } else {
                                        file.delete();
                                        file.createNewFile();
                                    }
                                    FileOutputStream fis = new FileOutputStream(file);
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // PNG is lossless, and Android ignores the quality value for
                                    // it.
                                    tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                    fis.write(baos.toByteArray());
                                    fis.flush();
                                    fis.close();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (cache != null) {
                                // The disk copy is already square, so the crop normally returns it
                                // unchanged.
                                int pixels = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth();
                                tempBitmap = centerSquareScaleBitmap(bitmap, pixels);
                            } else {
                                tempBitmap = bitmap;
                            }
                        }
                    } else {
                        try {
                            tempBitmap = getBitmap(path, width, height);
                        } catch (OutOfMemoryError exception) {
                            tempBitmap = null;
                            exception.printStackTrace();
                        }
                    }
                    if (tempBitmap != null && cache != null) {
                        // Same key format as getBitmapFromCache, so the next request for this path
                        // and size is a hit.
                        cache.put(path + "_" + width + "_" + height, tempBitmap);
                    }
                    // Sent even when tempBitmap is null, so the callback learns the decode failed.
                    Message msg = Message.obtain();
                    msg.obj = tempBitmap;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Crops a centered square of edgeLength. The source is recycled once the crop succeeds, so
     * callers must use only the returned bitmap. Integer halving makes a 201x200 input with edge
     * 200 give offsets of 0, and that bitmap comes back uncropped.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }
        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();
        int xTopLeft = (widthOrg - edgeLength) / 2;
        int yTopLeft = (heightOrg - edgeLength) / 2;
        if (xTopLeft == 0 && yTopLeft == 0) {
            return bitmap;
        }
        try {
            result = Bitmap.createBitmap(bitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
        }
        return result;
    }

    /**
     * Takes the larger floored ratio of source to target, with a minimum of 1. For example,
     * 4000x3000 into 1080x1080 gives 3 and 2, so 3. BitmapFactory then rounds the sample size down
     * to a power of two.
     */
    private int computeScale(BitmapFactory.Options options, int width, int height) {
        if (options == null) {
            return 1;
        }
        int sampleSize1 = (int) ((float) options.outWidth / (float) width);
        int sampleSize2 = (int) ((float) options.outHeight / (float) height);
        if (sampleSize1 < sampleSize2) {
            sampleSize1 = sampleSize2;
        }
        if (sampleSize1 < 1) {
            sampleSize1 = 1;
        }
        return sampleSize1;
    }

    private Bitmap getBitmapFromCache(final String path, int width, int height) {
        return cache.get(path + "_" + width + "_" + height);
    }

    public void addPathToShowlist(String path) {
        currentShowString.add(path);
    }

    public void removePathFromShowlist(String path) {
        currentShowString.remove(path);
    }

    /**
     * Reads only the bounds first, picks a sample size, decodes, then applies the EXIF rotation or
     * flip and scales to fit the bounds. Returns null if ExifInterface throws IOException.
     */
    private Bitmap getBitmap(String path, int maxWidth, int maxHeight) throws OutOfMemoryError {
        Bitmap bitmap = null;

        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opt);

            int inSampleSize = 0;
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            // With no bounds given, both sides are fitted to the screen width.
            if (maxWidth == 0 && maxHeight == 0) {
                inSampleSize = computeScale(opt,
                        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                                .getDefaultDisplay().getWidth(),
                        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                                .getDefaultDisplay().getWidth());
            } else {

                // These are the EXIF orientations that swap width and height, so the bounds are
                // swapped to match the stored pixels.
                if (ori == 6 || ori == 8 || ori == 5 || ori == 7) {
                    int temp = maxWidth;
                    maxWidth = maxHeight;
                    maxHeight = temp;
                }

                int tempWidth = opt.outWidth;
                int tempHeight = opt.outHeight;
                int scaleW = 1;
                // Halves while half the width still exceeds the bound. For example, 4000 against
                // 300 goes 2000, 1000, 500 and stops, so scaleW is 8.
                while (true) {
                    if (tempWidth / 2 <= maxWidth) {
                        break;
                    }
                    tempWidth /= 2;
                    scaleW <<= 1;
                }
                int scaleH = 1;
                while (true) {
                    if (tempHeight / 2 <= maxHeight) {
                        break;
                    }
                    tempHeight /= 2;
                    scaleH <<= 1;
                }
                if (maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
                    // The larger factor keeps each sampled side under twice its bound.
                    inSampleSize = Math.max(scaleW, scaleH);
                } else {
                    inSampleSize = Math.max(scaleW, scaleH);
                }
            }
            try {
                opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = false;
                opt.inSampleSize = inSampleSize;
                bitmap = BitmapFactory.decodeFile(path, opt);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
                opt.inSampleSize <<= 1;
                bitmap = BitmapFactory.decodeFile(path, opt);
            }
            Matrix matrix = new Matrix();
            if (bitmap != null) {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                int temp = bitmapWidth;
                // Width and height are swapped for the rotation pivots when the orientation turns
                // the image sideways.
                if (ori == ExifInterface.ORIENTATION_ROTATE_90 || ori == ExifInterface.ORIENTATION_ROTATE_270 || ori == ExifInterface.ORIENTATION_TRANSPOSE || ori == ExifInterface.ORIENTATION_TRANSVERSE) {
                    bitmapWidth = bitmapHeight;
                    bitmapHeight = temp;
                }
                switch (ori) {
                    case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                        matrix.preScale(-1, 1);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        matrix.setRotate(180, bitmapWidth / 2f, bitmapHeight / 2f);
                        break;
                    case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                        matrix.preScale(1, -1);
                        break;
                    case ExifInterface.ORIENTATION_TRANSPOSE:
                        matrix.setRotate(90, bitmapWidth / 2f, bitmapHeight / 2f);
                        matrix.preScale(1, -1);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        matrix.setRotate(90, bitmapWidth / 2f, bitmapHeight / 2f);
                        break;
                    case ExifInterface.ORIENTATION_TRANSVERSE:
                        matrix.setRotate(270, bitmapWidth / 2f, bitmapHeight / 2f);
                        matrix.preScale(1, -1);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        matrix.setRotate(270, bitmapWidth / 2f, bitmapHeight / 2f);
                        break;
                }
                // Scales uniformly to fit inside the bounds. For example, 500x375 into 200x200
                // uses min(0.4, 0.533) = 0.4 and gives 200x150.
                if (maxWidth != 0 && maxHeight != 0) {
                    float matrixX = ((float) maxWidth) / (float) bitmap.getWidth();
                    float matrixY = ((float) maxHeight) / (float) bitmap.getHeight();
                    matrix.postScale(Math.min(matrixX, matrixY), Math.min(matrixX, matrixY));
                }
                // The filter flag smooths the scaled and rotated output.
                bitmap =
                        Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), matrix, true);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;

    }

    /**
     * The memory class is in megabytes, and the large-heap class is used when the manifest
     * requests a large heap. For example, 192 gives 192 * 1048576 / 8 = 25165824 bytes.
     */
    static int calculateMemoryCacheSize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean largeHeap = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = am.getMemoryClass();
        if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            memoryClass = am.getLargeMemoryClass();
        }
        return (int) (1024L * 1024L * memoryClass / 8);
    }
}
