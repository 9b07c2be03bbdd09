/*
 * Stores bitmaps as JPEG files in the app's external cache area and reads them back, through a
 * single shared instance. Both saveBitmapToDisk and getBitmapFromDisk derive the same file path
 * from the cache directory plus "_" plus the given key, so a key saved once can be read back with
 * the same context and key. initDiskLruCache separately opens a size-capped DiskLruCache in that
 * directory and keeps it in the instance field.
 */
package cn.rongcloud.combine_bitmap.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.rongcloud.combine_bitmap.R;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.common.util.log.SLog;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class PortraitDiskLruCache {
    private static final String TAG = PortraitDiskLruCache.class.getSimpleName();
    /**
     * Opened lazily by initDiskLruCache and reopened only when absent or closed.
     */
    private DiskLruCache diskLruCache;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, passed as the DiskLruCache size cap.
     */
    private static final int MAX_SIZE = 10 * 1024 * 1024; //硬盘缓存空间大小为10MB，

    /**
     * The holder class is initialised on first access, so the single instance is created on the
     * first call, and JVM class initialisation makes that creation happen once.
     */
    public static PortraitDiskLruCache getInstance(){
        return PortraitDiskLruCacheHelper.CACHE_LOADER;
    }

    public static class PortraitDiskLruCacheHelper{
        private static final PortraitDiskLruCache CACHE_LOADER = new PortraitDiskLruCache();
    }

    /**
     * 获取磁盘缓存路径
     * @param context
     * @return
     */
    private static String getDiskCacheDir(Context context) {
        String cachePath = null;
        // External cache is used when media is mounted or storage is not removable; requireNonNull
        // throws NullPointerException if getExternalCacheDir returns null.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = Objects.requireNonNull(context.getExternalCacheDir()).getPath();
        }else{
            ToastUtil.showToast(R.string.sd_not_install);
        }
        return cachePath + File.separator + "sealmeeting_disklrucache";
    }

    /**
     * 初始化LRU缓存
     * @param context
     */
    public void initDiskLruCache(Context context) {
        // Repeated calls reuse an open cache instead of reopening it.
        if (diskLruCache == null || diskLruCache.isClosed()) {
            try {
                File diskCacheDir = new File(getDiskCacheDir(context));
                //若文件夹不存在则重新创建文件夹
                if (!diskCacheDir.exists()) {
                    diskCacheDir.mkdirs();
                }
                //参数2是应用版本号，参数3是单个节点对应数据个数，参数4是缓存大小
                diskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, MAX_SIZE);
            } catch (IOException e) {
                // 异常处理
                e.printStackTrace();
            }
        }
    }

    /**
     * 存bitmap到硬盘
     * @param bitmap
     * @param context
     * @param url
     */
    public void saveBitmapToDisk(Context context,final String url, Bitmap bitmap) {
        //还是以url作为文件名，简单粗暴，否则取任意非重复的字符串作为文件名即可
        String cacheFileName = getDiskCacheDir(context) + "_" + url;
        /*
         * 创建文件
         * JPG类型
         */
        File cacheFile = new File(cacheFileName);

        // For key "Bob_123" the file is the cache directory path followed by "_Bob_123", a sibling
        // of the directory rather than a file inside it.
        try {
            /*
             * 向文件写bitmap
             */
            FileOutputStream out = new FileOutputStream(cacheFile);
            // Quality 100 is the maximum JPEG quality; JPEG keeps no alpha channel, so transparent
            // pixels are not preserved.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            //在IO异常时，如没有存储上，删除该文件
            try {
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
            } catch (Exception e1) {
            }
        } catch (Exception e){
            SLog.e(TAG, "saveBitmap Exception :"+e.getMessage());
        }
        // Logged at error level after every attempt, whether or not the write succeeded.
        SLog.e("SealMeeting","The path to the disk cache file is: "+cacheFile.getPath());
    }

    /**
     * 从磁盘获取bitmap
     * @param context
     * @param url
     * @return
     */
    public Bitmap getBitmapFromDisk(Context context, String url) {
        // Uses the same path rule as saveBitmapToDisk, so both must stay in sync for reads to find
        // saved files.
        File diskFile = new File(getDiskCacheDir(context)+"_"+url);
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(diskFile);
            BitmapFactory.Options opts= new BitmapFactory.Options();
            // Sample size 2 decodes at half width and half height, e.g. a stored 200x200 image
            // comes back as 100x100.
            opts.inSampleSize = 2;
            bitmap = BitmapFactory.decodeStream(fis, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the file is missing (FileNotFoundException is caught) or when decoding yields
        // nothing.
        return bitmap;
    }
}
