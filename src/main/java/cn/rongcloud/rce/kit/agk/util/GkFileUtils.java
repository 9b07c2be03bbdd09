/*
 * Provides file helpers over the RongCloud IM client: a per-type folder under the app's private
 * files directory, media downloads with progress, pausing a download, and a size check against a
 * megabyte limit. A download wraps the caller's optional callback and forwards each event to it.
 * On success it then scans the file and copies it to a public folder, and on error or cancel it
 * deletes the file. It tracks the file name the client reports, so these steps act on the file
 * actually written.
 */
package cn.rongcloud.rce.kit.agk.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;

import io.rong.imkit.utils.KitStorageUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class GkFileUtils {
    /**
     * Returns the folder for a file type and creates it if absent, so callers can write into it at
     * once; e.g. type 1 gives <filesDir>/srfw/img, 2 gives .../voice, and any other value gives
     * .../file.
     */
    public static String getPathByType(Context context, int fileType) {
        Uri uri = Uri.parse(context.getFilesDir().getAbsolutePath() + File.separator + "srfw");
        String path = uri.toString();
        switch (fileType) {
            case 1:
                path += "/img";
                break;
            case 2:
                path += "/voice";
                break;
            default:
                path += "/file";
        }
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static void downFileWithProgress(Context context, String mediaUrl, String mediaType, String targetFileName, String targetFileDir, IRongCallback.IDownloadMediaFileCallback callback) {
        // Without a message id, one is made from the current time in milliseconds modulo 100000,
        // e.g. 1234567 becomes "34567", so generated ids repeat every 100 seconds.
        downFileWithProgress(context, System.currentTimeMillis() % 100000 + "", mediaUrl, mediaType, targetFileName, targetFileDir, callback);
    }

    public static void downFileWithProgress(Context context, String mediaMessageId, String mediaUrl, String mediaType, String targetFileName, String targetFileDir, IRongCallback.IDownloadMediaFileCallback callback) {
        RongIMClient.getInstance().downloadMediaFile(
                mediaMessageId,
                mediaUrl, targetFileName, targetFileDir, new IRongCallback.IDownloadMediaFileCallback() {

                    String realFileName = targetFileName;

                    @Override
                    public void onFileNameChanged(String newFileName) {
                        // Later steps build the file path from this name, not from the requested
                        // one.
                        realFileName = newFileName;
                        if (callback != null) {
                            callback.onFileNameChanged(newFileName);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }

                        // The caller hears of success first; scanning and copying then run only if
                        // the file exists, and any exception here is swallowed.
                        try {
                            File file = new File(targetFileDir + File.separator + realFileName);
                            if (file.exists()) {
                                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
                                KitStorageUtils.saveMediaToPublicDir(context, file, mediaType);
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onProgress(int progress) {
                        if (callback != null) {
                            callback.onProgress(progress);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (callback != null) {
                            callback.onError(errorCode);
                        }
                        // After the error is reported, the partly written file is removed so no
                        // partial download stays in the target folder.
                        try {
                            File file = new File(targetFileDir + File.separator + realFileName);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onCanceled() {
                        if (callback != null) {
                            callback.onCanceled();
                        }
                        // A cancel cleans up the same way as an error.
                        try {
                            File file = new File(targetFileDir + File.separator + realFileName);
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    public static void pauseTargetId(String messageId, RongIMClient.OperationCallback callback) {
        Message message = new Message();
        // messageId must be numeric, or parseInt throws NumberFormatException before the pause is
        // requested.
        message.setMessageId((Integer.parseInt(messageId)));
        RongIMClient.getInstance().pauseDownloadMediaFile(messageId, callback);
    }

    //获取文件大小
    public static long getFileSize(final File file) {
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The size is the byte count available() reports on a freshly opened stream; a
                // missing file or an IOException yields 0.
                return fis.available();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            //"文件不存在!"
            LogUtils.d("文件不存在!");
        }
        return 0;
    }

    //判断大文件
    public static boolean judgeLargeFile(long fileSize, int chooseSize) {
        // Compares against chooseSize megabytes and is strictly greater: with chooseSize 5 the
        // limit is 5242880 bytes, so a file of exactly that size is not large.
        return fileSize > chooseSize * 1024 * 1024;
    }
}
