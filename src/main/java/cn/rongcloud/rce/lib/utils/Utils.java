/*
 * Static helpers for short hash keys, storage paths and network state. shortMD5 turns a list of
 * strings into a compact key, the two directory methods build paths on external storage, and
 * isNetWorkAvailable reads the active connection. The methods share no state, so they can be
 * called in any order.
 */
package cn.rongcloud.rce.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.lib.R;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;
import java.util.Objects;

public class Utils {
    public static String shortMD5(List<String> strings){
        // 加密失败的默认值 当前时间戳
        String randomKey = System.currentTimeMillis() + "";
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Strings are joined with no separator, so ["ab","c"] and ["a","bc"] give the same
            // key.
            for (String s : strings) {
                stringBuilder.append(s);
            }
            String ret = stringBuilder.toString();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(ret.getBytes());
            // A 16-byte MD5 digest encodes to 24 Base64 characters ending in "==", so the key is
            // 22 characters once the padding is stripped.
            byte[] shortMD5 = Base64.encode(messageDigest.digest(), Base64.NO_WRAP);
            // 去掉补位符"="，用"-"、"_"分别代替"+"、"/"
            ret = new String(shortMD5).replace("=", "").replace("+", "-").replace("/", "_").replace("\n", "");
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return randomKey;
    }
    public static final String PIN_ATTACH = "pinAttach";
    public static String getAttachDownloadDir(Context context) {
        String attachDir;
        String state = Environment.getExternalStorageState();
        // The pinAttach folder is built and created under the storage root only while media is
        // mounted.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            attachDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + PIN_ATTACH;
            File dir = new File(attachDir);
            if (!dir.exists()) {
                dir.mkdir();
            }
        } else {
            // This fallback path is returned without checking that it exists.
            attachDir = "/sdcard";
        }
        return attachDir;
    }

    public static String getFileDiskCacheDir(Context context) {
        String cachePath;
        // Also takes this branch when storage is not mounted but is non-removable.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // Throws NullPointerException if the system reports no external cache directory.
            cachePath = Objects.requireNonNull(context.getExternalCacheDir()).getPath();
        } else {
            ToastUtil.showToast(R.string.sd_not_install);
            cachePath = null;
        }
        return cachePath + File.separator + "file_cache";
    }
      /**
     * 判断网络是否连接
     */
    public static boolean isNetWorkAvailable(Context activity) {
        //获取当前活动网络信息
        android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo  = connectivityManager.getActiveNetworkInfo();
        // With no active network at all, the result is false.
        if(activeNetworkInfo != null){
            return activeNetworkInfo .isConnected();
        }else{
            return false;
        }
    }
}
