/*
 * Reaches the optional sight message type and its viewer purely through reflection, so callers can
 * read the local path, duration and thumbnail, save a copy of the video to shared storage, or
 * build the pager fragment. Each accessor first loads the sight message class and acts only when
 * the content's runtime class equals it exactly, so subclasses are ignored; on any failure it logs
 * and returns a neutral default such as false, 0, null or the initial Uri.
 */
package cn.rongcloud.rce.kit.config;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.log.RceLog;

import com.dorvarex.lib.sdk.utils.SystemUtils;

import io.rong.common.FileUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.File;
import java.lang.reflect.Constructor;

public class SightModule {

    private static final String TAG = SightModule.class.getSimpleName();

    private static final String SIGHT_MESSAGE = "io.rong.message.SightMessage";
    public static final String sightMessageObjectName = "RC:SightMsg";

    private static final String sightViewPagerFragment = "io.rong.sight.SightViewPagerFragment";

    private static final String SightTask = "cn.rongcloud.rce.SightTask";

    public static boolean isMounted() {
        boolean result = false;
        try {
            Class<?> cls = Class.forName(SightTask);
            if (cls != null) {
                result = true;
            }
        } catch (Exception e) {}
        return result;
    }

    public static ITask getTask() {
        ITask task = null;
        try {
            Class<?> cls = Class.forName(SightTask);
            Constructor constructor = cls.getConstructor();
            task = (ITask)constructor.newInstance();
        } catch (Exception e) {}
        return task;
    }

    public static boolean isSightDownloaded(MessageContent message) {
        boolean res = false;
        if (message != null) {
            try {
                Class<?> cls = Class.forName(SIGHT_MESSAGE);
                if (message.getClass().equals(cls)) {
                    Object localPath = message.getClass().getMethod("getLocalPath").invoke(message);
                    String path = localPath.toString();
                    if (path.startsWith("file://")) {
                        path = path.substring(7);
                    }
                    File file = new File(path);
                    if (file.exists()) {
                        res = true;
                    } else {
                        res = false;
                    }
                }
            } catch (Exception e) {
                RceLog.e(TAG, "isSightDownloaded Exception: " + e.getMessage());
            }
        }
        return res;
    }

    /**
     * The unchecked cast lets callers use the result as a MessageContent class; it is null when
     * the sight class cannot be loaded.
     */
    public static Class<? extends io.rong.imlib.model.MessageContent> getSightMessageClass() {
        Class<?> cls = null;
        try {
            cls = Class.forName(SIGHT_MESSAGE);
        } catch (Exception e) {
            RceLog.e(TAG, "isSightDownloaded Exception: " + e.getMessage());
        }
        return (Class<? extends MessageContent>)cls;
    }

    /**
     * Passing null for the target directory makes the three-argument overload fall back to
     * getSightSavePath.
     */
    public static void copySightFile(MessageContent message, Activity activity) {
        copySightFile(message, null, activity);
    }

    public static void copySightFile(MessageContent message, File file, Activity activity) {
        if (message != null) {
            try {
                Class<?> cls = Class.forName(SIGHT_MESSAGE);
                if (message.getClass().equals(cls)) {
                    Object localPath = message.getClass().getMethod("getLocalPath").invoke(message);
                    String path = localPath.toString();
                    if (path.startsWith("file://")) {
                        path = path.substring(7);
                    }
                    File sourceFile = new File(path);
                    if (file == null) {
                        file = getSightSavePath(activity);
                    }
                    // Names the copy after the current time in milliseconds, e.g. <millis>.mp4, so
                    // repeated saves of the same video get distinct names unless made within the
                    // same millisecond.
                    String fileName = System.currentTimeMillis() + ".mp4";
                    File sightFile = FileUtils.copyFile(sourceFile, file.getPath() + File.separator, fileName);
                    // Only a copy that exists is handed to the media scanner, which makes it
                    // visible to gallery apps; the scan path is rebuilt from the same directory
                    // and name.
                    if (sightFile != null && sightFile.exists()) {
                        String[] path2 = new String[] {(file.getPath() + File.separator) + fileName};
                        MediaScannerConnection.scanFile(activity, path2, null, null);
                    }
                }
            } catch (Exception e) {
                RceLog.e(TAG, "copySightFile Exception: " + e.getMessage());
            }
        }
    }

    /**
     * Joins the external storage root with the path string resource, then the app name plus a
     * separator when known, giving root/<resource path><app name>/; the directory is created if
     * missing, and a failed mkdirs still returns the File.
     */
    private static File getSightSavePath(Context context) {
        File appDir = Environment.getExternalStorageDirectory();
        String mCameraImagePath =
            context.getString(R.string.rc_image_default_saved_path);
        StringBuilder sb = new StringBuilder(mCameraImagePath);
        String appName = SystemUtils.getAppName(context);
        if (appName != null) {
            sb.append(appName).append(File.separator);
        }
        String appPicDir = sb.toString();
        File file = new File(appDir, appPicDir);
        // 判断文件目录是否存在
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * The reflected getDuration result is unboxed by the int cast; non-sight content or any
     * failure leaves 0.
     */
    public static int getSightDuration(MessageContent message) {
        int res = 0;
        if (message != null) {
            try {
                Class<?> cls = Class.forName(SIGHT_MESSAGE);
                if (message.getClass().equals(cls)) {
                    Object duration = message.getClass().getMethod("getDuration").invoke(message);
                    res = (int)duration;
                }
            } catch (Exception e) {
                RceLog.e(TAG, "isSightDownloaded Exception: " + e.getMessage());
            }
        }
        return res;
    }

    public static Uri getSightThumbUri(MessageContent message) {
        // Default returned for null or non-sight content and on failure; a null thumbnail from the
        // message itself is passed through as null.
        Uri res = Uri.parse("");
        if (message != null) {
            try {
                Class<?> cls = Class.forName(SIGHT_MESSAGE);
                if (message.getClass().equals(cls)) {
                    Object thumbUri = message.getClass().getMethod("getThumbUri").invoke(message);
                    res = (Uri)thumbUri;
                }
            } catch (Exception e) {
                RceLog.e(TAG, "isSightDownloaded Exception: " + e.getMessage());
            }
        }
        return res;
    }
    /**
     * Calls the fragment's static newInstance(int, Message) factory; the receiver passed to invoke
     * is ignored for static methods, and any failure logs and returns null.
     */
    public static Fragment getSightViewPagerFragment(int position, Message msg) {
        Fragment fragment = null;
        try {
            Class<?> cls = Class.forName(sightViewPagerFragment);
            Object method = cls.getMethod("newInstance",int.class, Message.class).invoke(cls,position, msg);
            return (Fragment)method;


        } catch (Exception e) {
            RceLog.e(TAG, "getSightViewPagerFragment Exception: " + e.getMessage());
        }
        return fragment;
    }
}
